/*
 * Stand-in for the game's native engine (libtitan.so), which is not part of this source tree.
 * It implements the native methods that the Java side calls, records each call with its
 * arguments (read back through engine.EngineRecord.take()), and returns plain values.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char *record;
static size_t used, size;

static void rec(const char *format, ...) {
    char line[4096];
    va_list args;
    va_start(args, format);
    int n = vsnprintf(line, sizeof line - 1, format, args);
    va_end(args);
    if (n < 0) return;
    if (n > (int) sizeof line - 2) n = sizeof line - 2;
    line[n++] = '\n';
    pthread_mutex_lock(&lock);
    if (used + n + 1 > size) {
        size = (used + n + 1) * 2;
        record = realloc(record, size);
    }
    memcpy(record + used, line, n);
    used += n;
    record[used] = 0;
    pthread_mutex_unlock(&lock);
}

/* Records name and one string argument. */
static void recs(JNIEnv *env, const char *name, jstring text) {
    const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
    rec("%s %s", name, chars ? chars : "null");
    if (chars) (*env)->ReleaseStringUTFChars(env, text, chars);
}

#define TITAN(cls, name) JNICALL Java_com_sellerex_titan_##cls##_##name

JNIEXPORT jstring JNICALL Java_engine_EngineRecord_take(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&lock);
    jstring result = (*env)->NewStringUTF(env, record ? record : "");
    used = 0;
    if (record) record[0] = 0;
    pthread_mutex_unlock(&lock);
    return result;
}

/* TitanWebView */
JNIEXPORT jboolean TITAN(TitanWebView, shouldOverrideUrlLoading)(JNIEnv *env, jobject o, jstring url) {
    recs(env, "shouldOverrideUrlLoading", url);
    return JNI_FALSE;
}
JNIEXPORT void TITAN(TitanWebView, onReceivedError)(JNIEnv *env, jobject o, jstring url) { recs(env, "onReceivedError", url); }
JNIEXPORT void TITAN(TitanWebView, onPageStarted)(JNIEnv *env, jobject o, jstring url) { recs(env, "onPageStarted", url); }
JNIEXPORT void TITAN(TitanWebView, onPageFinished)(JNIEnv *env, jobject o, jstring url) { recs(env, "onPageFinished", url); }
JNIEXPORT void TITAN(TitanWebView, onSwipeRight)(JNIEnv *env, jobject o) { rec("onSwipeRight"); }
JNIEXPORT void TITAN(TitanWebView, hideNative)(JNIEnv *env, jobject o) { rec("hideNative"); }

/* VirtualKeyboardHandler */
JNIEXPORT void TITAN(VirtualKeyboardHandler, inputKeyboardDismissed)(JNIEnv *env, jclass c) { rec("inputKeyboardDismissed"); }
JNIEXPORT void TITAN(VirtualKeyboardHandler, inputSelectionChanged)(JNIEnv *env, jclass c, jint start, jint end) {
    rec("inputSelectionChanged %d %d", start, end);
}
JNIEXPORT void TITAN(VirtualKeyboardHandler, inputOkPressed)(JNIEnv *env, jclass c) { rec("inputOkPressed"); }
JNIEXPORT void TITAN(VirtualKeyboardHandler, inputTextChanged)(JNIEnv *env, jclass c, jstring text) { recs(env, "inputTextChanged", text); }
JNIEXPORT void TITAN(VirtualKeyboardHandler, keyboardSizeChanged)(JNIEnv *env, jclass c, jfloat width, jfloat height) {
    rec("keyboardSizeChanged %g %g", width, height);
}
/* The engine keeps no fonts: the name comes back as the path. */
JNIEXPORT jstring TITAN(VirtualKeyboardHandler, getFontPath)(JNIEnv *env, jclass c, jstring name) {
    recs(env, "getFontPath", name);
    return name;
}

/* LocationService */
JNIEXPORT void TITAN(LocationService, locationChanged)(JNIEnv *env, jclass c, jlong listener, jdouble lat, jdouble lon) {
    rec("locationChanged %lld %g %g", (long long) listener, lat, lon);
}

/* GameApp */
JNIEXPORT void TITAN(GameApp, dialogDismissed)(JNIEnv *env, jclass c, jint id, jint button) { rec("dialogDismissed %d %d", id, button); }
JNIEXPORT void TITAN(GameApp, setSafeMargins)(JNIEnv *env, jclass c, jint bottom, jint top, jint left, jint right) {
    rec("setSafeMargins %d %d %d %d", bottom, top, left, right);
}
JNIEXPORT void TITAN(GameApp, setPushNotificationValues)(JNIEnv *env, jclass c, jint type, jstring title, jstring message) {
    const char *titleChars = title ? (*env)->GetStringUTFChars(env, title, NULL) : NULL;
    const char *messageChars = message ? (*env)->GetStringUTFChars(env, message, NULL) : NULL;
    rec("setPushNotificationValues %d %s %s", type, titleChars ? titleChars : "null", messageChars ? messageChars : "null");
    if (titleChars) (*env)->ReleaseStringUTFChars(env, title, titleChars);
    if (messageChars) (*env)->ReleaseStringUTFChars(env, message, messageChars);
}
JNIEXPORT void TITAN(GameApp, nOnDisplayAdded)(JNIEnv *env, jclass c, jint id) { rec("nOnDisplayAdded %d", id); }
JNIEXPORT void TITAN(GameApp, nOnDisplayChanged)(JNIEnv *env, jclass c, jint id) { rec("nOnDisplayChanged %d", id); }
JNIEXPORT void TITAN(GameApp, nOnDisplayRemoved)(JNIEnv *env, jclass c, jint id) { rec("nOnDisplayRemoved %d", id); }
JNIEXPORT void TITAN(GameApp, nRunFromUiThread)(JNIEnv *env, jclass c, jlong handle) { rec("nRunFromUiThread %lld", (long long) handle); }
