// JNI glue for the Kotlin wrappers BasicParserKtWrapper, CodeParserKtWrapper (handles own one
// parser each) and the objects MathFuncWrapperKt, StringFuncWrapperKt (their instance is passed).
#include <jni.h>

#include "ParserKit.h"

namespace {

std::string str(JNIEnv* env, jstring s) {
    const char* c = env->GetStringUTFChars(s, nullptr);
    std::string r(c);
    env->ReleaseStringUTFChars(s, c);
    return r;
}

jstring jstr(JNIEnv* env, const std::string& s) { return env->NewStringUTF(s.c_str()); }

jdoubleArray doubles(JNIEnv* env, const pk::Value& v) {
    jdoubleArray a = env->NewDoubleArray(static_cast<jsize>(v.size()));
    env->SetDoubleArrayRegion(a, 0, static_cast<jsize>(v.size()), v.data());
    return a;
}

// VarElement(name: String, value: DoubleArray)[]
jobjectArray varArray(JNIEnv* env, const std::vector<pk::NamedValue>& list) {
    jclass cls = env->FindClass("com/telviza/programmablecalculator/parser/VarElement");
    jmethodID ctor = env->GetMethodID(cls, "<init>", "(Ljava/lang/String;[D)V");
    jobjectArray arr = env->NewObjectArray(static_cast<jsize>(list.size()), cls, nullptr);
    for (size_t i = 0; i < list.size(); ++i) {
        jstring name = jstr(env, list[i].first);
        jdoubleArray value = doubles(env, list[i].second);
        jobject item = env->NewObject(cls, ctor, name, value);
        env->SetObjectArrayElement(arr, static_cast<jsize>(i), item);
        env->DeleteLocalRef(item);
        env->DeleteLocalRef(value);
        env->DeleteLocalRef(name);
    }
    env->DeleteLocalRef(cls);
    return arr;
}

pk::BasicParser* basic(jlong h) { return reinterpret_cast<pk::BasicParser*>(h); }
pk::CodeParser* code(jlong h) { return reinterpret_cast<pk::CodeParser*>(h); }

}  // namespace

#define BASIC(type, name) JNIEXPORT type JNICALL Java_com_telviza_programmablecalculator_parser_BasicParserKtWrapper_##name
#define CODE(type, name) JNIEXPORT type JNICALL Java_com_telviza_programmablecalculator_parser_CodeParserKtWrapper_##name
#define MATH(type, name) JNIEXPORT type JNICALL Java_com_telviza_programmablecalculator_base_MathFuncWrapperKt_##name
#define STRF(type, name) JNIEXPORT type JNICALL Java_com_telviza_programmablecalculator_base_StringFuncWrapperKt_##name

extern "C" {

// ---- BasicParserKtWrapper ----

BASIC(jlong, nativeCreate)(JNIEnv*, jobject) { return reinterpret_cast<jlong>(new pk::BasicParser()); }
BASIC(void, nativeRelease)(JNIEnv*, jobject, jlong h) { delete basic(h); }
BASIC(jint, cInit)(JNIEnv* env, jobject, jstring cmd, jlong h) { return basic(h)->init(str(env, cmd)); }
BASIC(jint, cExec)(JNIEnv*, jobject, jlong h) { return basic(h)->exec(); }
BASIC(jint, cGetErrorLocal)(JNIEnv*, jobject, jlong h) { return basic(h)->err.local; }
BASIC(jint, cGetErrorStrLength)(JNIEnv*, jobject, jlong h) { return basic(h)->err.length; }
BASIC(jstring, cGetErrorLog)(JNIEnv* env, jobject, jlong h) { return jstr(env, basic(h)->err.log); }
BASIC(jstring, cGetCalcStrResult)(JNIEnv* env, jobject, jlong h) {
    return jstr(env, pk::doubleToString(basic(h)->result));
}
BASIC(jdouble, cGetCalcNumResult)(JNIEnv*, jobject, jlong h) { return basic(h)->result; }
BASIC(jstring, cGetVersionName)(JNIEnv* env, jobject, jlong) { return jstr(env, pk::kVersionName); }

// ---- CodeParserKtWrapper ----

CODE(jlong, nativeCreate)(JNIEnv*, jobject) { return reinterpret_cast<jlong>(new pk::CodeParser()); }
CODE(void, nativeRelease)(JNIEnv*, jobject, jlong h) { delete code(h); }
CODE(jint, cInit)(JNIEnv* env, jobject, jstring cmd, jlong h) { return code(h)->init(str(env, cmd)); }
CODE(void, cAbort)(JNIEnv*, jobject, jlong h) { code(h)->abort(); }
CODE(jint, cGetErrorLocal)(JNIEnv*, jobject, jlong h) { return code(h)->err.local; }
CODE(jint, cGetErrorStrLength)(JNIEnv*, jobject, jlong h) { return code(h)->err.length; }
CODE(jint, cGetErrorLine)(JNIEnv*, jobject, jlong h) { return code(h)->err.line; }
CODE(jstring, cGetErrorLog)(JNIEnv* env, jobject, jlong h) { return jstr(env, code(h)->err.log); }
CODE(jstring, cGetOutputString)(JNIEnv* env, jobject, jlong h) { return jstr(env, code(h)->output); }
CODE(jstring, cGetVersionName)(JNIEnv* env, jobject, jlong) { return jstr(env, pk::kVersionName); }
CODE(jobjectArray, cGetVarList)(JNIEnv* env, jobject, jlong h) { return varArray(env, code(h)->vars()); }

// Chart commands call the wrapper's onCmdCallBack on this (the exec) thread. An exception thrown
// there stops the program and reaches the caller of exec.
CODE(jint, cExec)(JNIEnv* env, jobject thiz, jlong h) {
    pk::CodeParser* p = code(h);
    jclass cls = env->GetObjectClass(thiz);
    jmethodID cb = env->GetMethodID(cls, "onCmdCallBack",
        "(Ljava/lang/String;[Lcom/telviza/programmablecalculator/parser/VarElement;)V");
    env->DeleteLocalRef(cls);
    p->onCmd = [&](const std::string& cmd, const std::vector<pk::NamedValue>& list) {
        jstring c = jstr(env, cmd);
        jobjectArray a = varArray(env, list);
        env->CallVoidMethod(thiz, cb, c, a);
        if (env->ExceptionCheck()) p->abort();
        env->DeleteLocalRef(a);
        env->DeleteLocalRef(c);
    };
    int r = p->exec();
    p->onCmd = nullptr;
    return r;
}

// ---- MathFuncWrapperKt ----

MATH(jboolean, cIsInteger)(JNIEnv*, jobject, jdouble d) { return pk::isInteger(d); }
MATH(jlong, cBase2Dec)(JNIEnv* env, jobject, jstring s, jint r) { return pk::base2dec(str(env, s), r); }
MATH(jstring, cDec2base)(JNIEnv* env, jobject, jlong n, jint r) { return jstr(env, pk::dec2base(n, r)); }

// ---- StringFuncWrapperKt ----

STRF(jboolean, cIsAllNum)(JNIEnv* env, jobject, jstring s, jboolean isSigned) {
    return pk::isAllNum(str(env, s), isSigned);
}
STRF(jdouble, cStringToDouble)(JNIEnv* env, jobject, jstring s) { return pk::stringToDouble(str(env, s)); }
STRF(jdoubleArray, cStringToDoubleArray)(JNIEnv* env, jobject, jstring s) {
    return doubles(env, pk::stringToArray(str(env, s)));
}
STRF(jstring, cDoubleArrayToString)(JNIEnv* env, jobject, jdoubleArray a) {
    pk::Value v(env->GetArrayLength(a));
    env->GetDoubleArrayRegion(a, 0, static_cast<jsize>(v.size()), v.data());
    return jstr(env, pk::arrayToString(v));
}
STRF(jstring, cDoubleToString)(JNIEnv* env, jobject, jdouble d) { return jstr(env, pk::doubleToString(d)); }
STRF(jboolean, cIsAllHexNum)(JNIEnv* env, jobject, jstring s) { return pk::isAllHexNum(str(env, s)); }
STRF(jint, cCompareVersionName)(JNIEnv* env, jobject, jstring a, jstring b) {
    return pk::compareVersionName(str(env, a), str(env, b));
}
STRF(jboolean, cIsAllCharacters)(JNIEnv* env, jobject, jstring s) { return pk::isAllCharacters(str(env, s)); }
STRF(jint, cCompareVariableName)(JNIEnv* env, jobject, jstring a, jstring b) {
    return pk::compareVariableName(str(env, a), str(env, b));
}
STRF(jboolean, cIsVarName)(JNIEnv* env, jobject, jstring s) { return pk::isVarName(str(env, s)); }

}  // extern "C"
