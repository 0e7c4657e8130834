/* Stand-in for the app's native key store (libNativeConfig), loaded by ApiKeyUtils.
 * The keys it hides are not part of this source: every getter returns an empty string. */
#include <jni.h>

static jstring empty(JNIEnv *env) { return (*env)->NewStringUTF(env, ""); }

JNIEXPORT jstring JNICALL Java_com_draronor_adsconfig_ApiKeyUtils_getAdmobBannerId(JNIEnv *env, jclass c) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_draronor_adsconfig_ApiKeyUtils_getAdmobInterstitialId(JNIEnv *env, jclass c) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_draronor_adsconfig_ApiKeyUtils_getStartappAccountId(JNIEnv *env, jclass c) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_draronor_adsconfig_ApiKeyUtils_getStartappApplicationId(JNIEnv *env, jclass c) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_draronor_adsconfig_ApiKeyUtils_getFirebaseApplicationId(JNIEnv *env, jclass c) { return empty(env); }
