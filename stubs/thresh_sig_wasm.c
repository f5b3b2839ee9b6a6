/*
 * Stand-in for the native library thresh_sig_wasm, built by the Maven build for the tests and the
 * example. Each JNI function of MPCNative hands its arguments to the static method of the same name
 * in stubs/ThreshSig.kt (class ThreshSigKt), which does the work.
 */
#include <jni.h>

#define S "Ljava/lang/String;"
#define JNI(name) JNIEXPORT jstring JNICALL Java_com_zendetor_mpc_MPCNative_##name

static jstring call(JNIEnv *env, const char *name, const char *sig,
                    jstring a, jstring b, jstring c, jstring d, jstring e) {
    jclass cls = (*env)->FindClass(env, "ThreshSigKt");
    if (cls == NULL) return NULL;
    jmethodID method = (*env)->GetStaticMethodID(env, cls, name, sig);
    if (method == NULL) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, cls, method, a, b, c, d, e);
}

JNI(hashPassword)(JNIEnv *env, jclass k, jstring a, jstring b) {
    return call(env, "hashPassword", "(" S S ")" S, a, b, NULL, NULL, NULL);
}

JNI(decrypt)(JNIEnv *env, jclass k, jstring a, jstring b) {
    return call(env, "decrypt", "(" S S ")" S, a, b, NULL, NULL, NULL);
}

JNI(encrypt)(JNIEnv *env, jclass k, jstring a, jstring b) {
    return call(env, "encrypt", "(" S S ")" S, a, b, NULL, NULL, NULL);
}

JNI(eddsaKeygen)(JNIEnv *env, jclass k, jstring a, jstring b) {
    return call(env, "eddsaKeygen", "(" S S ")" S, a, b, NULL, NULL, NULL);
}

JNI(eddsaSign)(JNIEnv *env, jclass k, jstring a, jstring b, jstring c, jstring d) {
    return call(env, "eddsaSign", "(" S S S S ")" S, a, b, c, d, NULL);
}

JNI(ecdsaKeygen)(JNIEnv *env, jclass k, jstring a, jstring b) {
    return call(env, "ecdsaKeygen", "(" S S ")" S, a, b, NULL, NULL, NULL);
}

JNI(ecdsaSign)(JNIEnv *env, jclass k, jstring a, jstring b, jstring c, jstring d, jstring e) {
    return call(env, "ecdsaSign", "(" S S S S S ")" S, a, b, c, d, e);
}

JNI(ecdsaSignTx)(JNIEnv *env, jclass k, jstring a, jstring b, jstring c, jstring d) {
    return call(env, "ecdsaSignTx", "(" S S S S ")" S, a, b, c, d, NULL);
}

JNI(ecdsaRotate)(JNIEnv *env, jclass k, jstring a, jstring b, jstring c) {
    return call(env, "ecdsaRotate", "(" S S S ")" S, a, b, c, NULL, NULL);
}

JNI(ecdsaPub)(JNIEnv *env, jclass k, jstring a) {
    return call(env, "ecdsaPub", "(" S ")" S, a, NULL, NULL, NULL, NULL);
}
