/*
 * Stand-in for IBM's native ExcelAccessor library, the JNI bridge from
 * com.ibm.excelaccessor.ExcelWorksheetAccessor into Microsoft Excel. Neither
 * can be had here: each native method the jobs reach hands on to the Java
 * class stubs.ExcelBridge, which reads the workbooks with Apache POI. An
 * exception thrown there is rethrown as ExcelAccessorException.
 */
#include <jni.h>
#include <stdarg.h>
#include <string.h>

#define ACCESSOR(name) JNICALL Java_com_ibm_excelaccessor_ExcelWorksheetAccessor__1##name

/* Calls the bridge's static method; a sig ending in V names a void method. */
static jobject call(JNIEnv *env, const char *name, const char *sig, ...)
{
    jobject result = NULL;
    jthrowable thrown;
    jmethodID method;
    va_list args;
    jclass bridge = (*env)->FindClass(env, "stubs/ExcelBridge");

    if (bridge == NULL || (method = (*env)->GetStaticMethodID(env, bridge, name, sig)) == NULL)
        return NULL;
    va_start(args, sig);
    if (sig[strlen(sig) - 1] == 'V')
        (*env)->CallStaticVoidMethodV(env, bridge, method, args);
    else
        result = (*env)->CallStaticObjectMethodV(env, bridge, method, args);
    va_end(args);

    if ((thrown = (*env)->ExceptionOccurred(env)) != NULL) {
        jclass throwable, failure;
        jstring message;
        const char *text;

        (*env)->ExceptionClear(env);
        throwable = (*env)->FindClass(env, "java/lang/Throwable");
        message = (*env)->CallObjectMethod(env, thrown,
                (*env)->GetMethodID(env, throwable, "toString", "()Ljava/lang/String;"));
        text = (*env)->GetStringUTFChars(env, message, NULL);
        failure = (*env)->FindClass(env, "com/ibm/excelaccessor/ExcelAccessorException");
        if (failure != NULL)
            (*env)->ThrowNew(env, failure, text);
        (*env)->ReleaseStringUTFChars(env, message, text);
        return NULL;
    }
    return result;
}

JNIEXPORT void ACCESSOR(openXLApplication)(JNIEnv *env, jobject self)
{
    call(env, "openXLApplication", "()V");
}

JNIEXPORT void ACCESSOR(closeXLApplication)(JNIEnv *env, jobject self)
{
    call(env, "closeXLApplication", "()V");
}

JNIEXPORT jobject ACCESSOR(openWorkbook)(JNIEnv *env, jobject self, jstring fileName, jstring password)
{
    return call(env, "openWorkbook", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", fileName, password);
}

JNIEXPORT void ACCESSOR(closeWorkbook)(JNIEnv *env, jobject self, jboolean saveChanges)
{
    call(env, "closeWorkbook", "(Z)V", saveChanges);
}

JNIEXPORT void ACCESSOR(setXLWorkbook)(JNIEnv *env, jobject self, jstring workbookName)
{
    call(env, "setXLWorkbook", "(Ljava/lang/String;)V", workbookName);
}

JNIEXPORT void ACCESSOR(setXLWorksheet)(JNIEnv *env, jobject self, jstring worksheetName)
{
    call(env, "setXLWorksheet", "(Ljava/lang/String;)V", worksheetName);
}

JNIEXPORT jobjectArray ACCESSOR(getWorksheets)(JNIEnv *env, jobject self)
{
    return call(env, "getWorksheets", "()[Ljava/lang/String;");
}

JNIEXPORT jobject ACCESSOR(getUsedRangeIndex)(JNIEnv *env, jobject self)
{
    return call(env, "getUsedRangeIndex", "()Ljava/awt/Rectangle;");
}

/* _setRangePtr is overloaded, so this one carries its signature in its name */
JNIEXPORT void ACCESSOR(setRangePtr__IIII)(JNIEnv *env, jobject self,
        jint startRow, jint startColumn, jint endRow, jint endColumn)
{
    call(env, "setRangePtr", "(IIII)V", startRow, startColumn, endRow, endColumn);
}

JNIEXPORT jobject ACCESSOR(getRangeValue)(JNIEnv *env, jobject self)
{
    return call(env, "getRangeValue", "()Ljava/util/Vector;");
}
