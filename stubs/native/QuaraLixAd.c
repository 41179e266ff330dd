/*
 * Stand-in for the maker's native library libQuaraLixAd.so, which can't be had here.
 * It gives JNI bodies for com.quaralix.sdk.core.QuaraLixAdLib.e and d: the encoding of request
 * bodies and of the "data" field of responses. The encoding is plain URL-safe Base64 of the
 * UTF-8 text (no padding on output, padding optional on input); stubs/server uses the same.
 * The other natives (s, bm, um) stay absent: their callers catch the failure.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char ALPHABET[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

static jbyteArray utf8_bytes(JNIEnv *env, jstring text) {
    jclass cls = (*env)->GetObjectClass(env, text);
    jmethodID get_bytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    jstring charset = (*env)->NewStringUTF(env, "UTF-8");
    return (jbyteArray) (*env)->CallObjectMethod(env, text, get_bytes, charset);
}

static jbyteArray to_array(JNIEnv *env, const unsigned char *buf, jsize len) {
    jbyteArray out = (*env)->NewByteArray(env, len);
    if (out != NULL) {
        (*env)->SetByteArrayRegion(env, out, 0, len, (const jbyte *) buf);
    }
    return out;
}

static int value_of(unsigned char c) {
    const char *p = c ? strchr(ALPHABET, c) : NULL;
    return p ? (int) (p - ALPHABET) : -1;
}

JNIEXPORT jbyteArray JNICALL
Java_com_quaralix_sdk_core_QuaraLixAdLib_e(JNIEnv *env, jclass clazz, jstring program, jint flags, jint sdk) {
    jbyteArray in = utf8_bytes(env, program);
    if (in == NULL) {
        return NULL;
    }
    jsize len = (*env)->GetArrayLength(env, in);
    jbyte *src = (*env)->GetByteArrayElements(env, in, NULL);
    unsigned char *dst = malloc((size_t) len / 3 * 4 + 4);
    jsize n = 0;
    for (jsize i = 0; i < len; i += 3) {
        unsigned int v = (unsigned char) src[i] << 16;
        if (i + 1 < len) v |= (unsigned char) src[i + 1] << 8;
        if (i + 2 < len) v |= (unsigned char) src[i + 2];
        dst[n++] = ALPHABET[(v >> 18) & 63];
        dst[n++] = ALPHABET[(v >> 12) & 63];
        if (i + 1 < len) dst[n++] = ALPHABET[(v >> 6) & 63];
        if (i + 2 < len) dst[n++] = ALPHABET[v & 63];
    }
    (*env)->ReleaseByteArrayElements(env, in, src, JNI_ABORT);
    jbyteArray out = to_array(env, dst, n);
    free(dst);
    return out;
}

JNIEXPORT jbyteArray JNICALL
Java_com_quaralix_sdk_core_QuaraLixAdLib_d(JNIEnv *env, jclass clazz, jstring program, jint flags, jint sdk) {
    const char *src = (*env)->GetStringUTFChars(env, program, NULL);
    if (src == NULL) {
        return NULL;
    }
    size_t len = strlen(src);
    unsigned char *dst = malloc(len / 4 * 3 + 3);
    jsize n = 0;
    unsigned int v = 0;
    int bits = 0;
    for (size_t i = 0; i < len && src[i] != '='; i++) {
        int c = value_of((unsigned char) src[i]);
        if (c < 0) {
            (*env)->ReleaseStringUTFChars(env, program, src);
            free(dst);
            (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"), "not URL-safe Base64");
            return NULL;
        }
        v = (v << 6) | (unsigned int) c;
        bits += 6;
        if (bits >= 8) {
            bits -= 8;
            dst[n++] = (unsigned char) ((v >> bits) & 0xFF);
        }
    }
    (*env)->ReleaseStringUTFChars(env, program, src);
    jbyteArray out = to_array(env, dst, n);
    free(dst);
    return out;
}
