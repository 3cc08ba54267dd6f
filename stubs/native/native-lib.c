/*
 * Stand-in for the app's native library "native-lib" (not part of the sources): the key getter
 * AppModule calls (getKeyProduction; getKeyDevelop and getKeyStaging are declared but never called).
 * It returns the value of the environment variable PELRAZO_API_KEY that the run sets (the stand-in
 * API server checks the same variable), or "" when it is unset.
 * No key is held or decoded here.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_com_pelrazo_di_module_AppModule_getKeyProduction(JNIEnv *env, jobject thiz) {
    const char *value = getenv("PELRAZO_API_KEY");
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}
