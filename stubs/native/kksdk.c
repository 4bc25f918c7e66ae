/*
 * Stand-in for the app's native library "kksdk" (the AC code library and IR parser; no registry
 * serves it). It implements the native methods of com.hzy.tvmao.ir.encode.CodeHelper and
 * com.seldeno.ir.IrParse with simple, documented rules, so that the Java code around them runs as
 * written.
 *
 * Build (the build runs this; any JDK's include folder works):
 *   gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
 *       -o target/native/libkksdk.so stubs/native/kksdk.c
 * and the JVM that runs the app gets -Djava.library.path=target/native.
 *
 * CodeHelper.enc: the AC state becomes one frame of bytes:
 *   byte 0  remoteId & 0xFF
 *   byte 1  (remoteId >> 8) & 0xFF
 *   byte 2  power (bit 7), mode (bits 4-6), wind speed (bits 0-3)
 *   byte 3  temperature (as given, e.g. 16..30)
 *   byte 4  swing (bits 4-7), up/down wind (bits 0-3)
 *   byte 5  function (key) id
 *   then    each byte of the extension state (exts), as given
 *   then    the value v of each "k,v" pair of analogCodes ("k,v|k,v"), low 8 bits
 *   last    checksum: the sum of all bytes before it, low 8 bits
 * Each field keeps only the bits named above (so -1, "unknown", becomes all ones in its field).
 * The Java side then turns the bytes into a pulse pattern with the remote's format.
 *
 * CodeHelper.init keeps nothing and answers true. initRemote keeps, per remote id, the number of
 * helper entries ("key|value", config keys 1001-1500) it was given and returns that number;
 * release forgets the remote. enc works whether or not the remote was set up.
 *
 * IrParse.init answers 0. IrParse.parse checks a learned pattern: it returns the number of
 * mark/space pairs when the frequency is 20-96 kHz and every duration is positive, else -1.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define MAX_REMOTES 64

static struct {
    int used;
    jint remoteId;
    jint helpers;
} remotes[MAX_REMOTES];

JNIEXPORT jboolean JNICALL
Java_com_hzy_tvmao_ir_encode_CodeHelper_init(JNIEnv *env, jclass cls, jobject context, jstring path) {
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL
Java_com_hzy_tvmao_ir_encode_CodeHelper_initRemote(JNIEnv *env, jclass cls, jint remoteId, jint type,
                                                   jobjectArray data) {
    jint count = data != NULL ? (*env)->GetArrayLength(env, data) : 0;
    int free_slot = -1;
    for (int i = 0; i < MAX_REMOTES; i++) {
        if (remotes[i].used && remotes[i].remoteId == remoteId) {
            remotes[i].helpers = count;
            return count;
        }
        if (!remotes[i].used && free_slot < 0) {
            free_slot = i;
        }
    }
    if (free_slot >= 0) {
        remotes[free_slot].used = 1;
        remotes[free_slot].remoteId = remoteId;
        remotes[free_slot].helpers = count;
    }
    return count;
}

JNIEXPORT void JNICALL
Java_com_hzy_tvmao_ir_encode_CodeHelper_release(JNIEnv *env, jclass cls, jint remoteId) {
    for (int i = 0; i < MAX_REMOTES; i++) {
        if (remotes[i].used && remotes[i].remoteId == remoteId) {
            remotes[i].used = 0;
        }
    }
}

/* Counts (or, when out is not NULL, writes) the values of "k,v|k,v". */
static int analog_values(const char *s, unsigned char *out) {
    int n = 0;
    const char *p = s;
    while (p != NULL && *p != '\0') {
        const char *comma = strchr(p, ',');
        const char *bar = strchr(p, '|');
        if (comma != NULL && (bar == NULL || comma < bar)) {
            if (out != NULL) {
                out[n] = (unsigned char) (atoi(comma + 1) & 0xFF);
            }
            n++;
        }
        p = bar != NULL ? bar + 1 : NULL;
    }
    return n;
}

JNIEXPORT jobjectArray JNICALL
Java_com_hzy_tvmao_ir_encode_CodeHelper_enc(JNIEnv *env, jclass cls, jint remoteId, jint power, jint mode,
                                            jint temp, jint windSpeed, jint swingId, jint udWindId,
                                            jint keyId, jbyteArray exts, jstring analogCodes) {
    jsize extLen = exts != NULL ? (*env)->GetArrayLength(env, exts) : 0;
    const char *analog = analogCodes != NULL ? (*env)->GetStringUTFChars(env, analogCodes, NULL) : NULL;
    int analogLen = analog_values(analog, NULL);
    int len = 6 + extLen + analogLen + 1;
    unsigned char *frame = (unsigned char *) calloc((size_t) len, 1);
    int pos = 0;

    frame[pos++] = (unsigned char) (remoteId & 0xFF);
    frame[pos++] = (unsigned char) ((remoteId >> 8) & 0xFF);
    frame[pos++] = (unsigned char) (((power & 0x01) << 7) | ((mode & 0x07) << 4) | (windSpeed & 0x0F));
    frame[pos++] = (unsigned char) (temp & 0xFF);
    frame[pos++] = (unsigned char) (((swingId & 0x0F) << 4) | (udWindId & 0x0F));
    frame[pos++] = (unsigned char) (keyId & 0xFF);
    if (extLen > 0) {
        (*env)->GetByteArrayRegion(env, exts, 0, extLen, (jbyte *) (frame + pos));
        pos += extLen;
    }
    pos += analog_values(analog, frame + pos);
    if (analog != NULL) {
        (*env)->ReleaseStringUTFChars(env, analogCodes, analog);
    }
    unsigned int sum = 0;
    for (int i = 0; i < pos; i++) {
        sum += frame[i];
    }
    frame[pos++] = (unsigned char) (sum & 0xFF);

    jclass byteArrayClass = (*env)->FindClass(env, "[B");
    jobjectArray frames = (*env)->NewObjectArray(env, 1, byteArrayClass, NULL);
    jbyteArray bytes = (*env)->NewByteArray(env, pos);
    (*env)->SetByteArrayRegion(env, bytes, 0, pos, (const jbyte *) frame);
    (*env)->SetObjectArrayElement(env, frames, 0, bytes);
    free(frame);
    return frames;
}

JNIEXPORT jint JNICALL
Java_com_seldeno_ir_IrParse_init(JNIEnv *env, jclass cls, jobject context, jstring mode) {
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_seldeno_ir_IrParse_parse(JNIEnv *env, jclass cls, jintArray data, jint fre) {
    if (data == NULL || fre < 20000 || fre > 96000) {
        return -1;
    }
    jsize n = (*env)->GetArrayLength(env, data);
    jint *values = (*env)->GetIntArrayElements(env, data, NULL);
    int ok = n > 0;
    for (jsize i = 0; i < n && ok; i++) {
        ok = values[i] > 0;
    }
    (*env)->ReleaseIntArrayElements(env, data, values, JNI_ABORT);
    return ok ? (n + 1) / 2 : -1;
}
