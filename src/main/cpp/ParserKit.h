// ParserKit: the calculator engine behind the keypad (BasicParser) and the code editor
// (CodeParser), plus the number and text helpers the app calls through JNI.
#pragma once

#include <atomic>
#include <functional>
#include <map>
#include <string>
#include <utility>
#include <vector>

namespace pk {

using Value = std::vector<double>;                 // a scalar is an array of one
using NamedValue = std::pair<std::string, Value>;

// Same numbers as the Kotlin enum ErrorInfo.
enum Code { NoError = 0, Abort = 1, LoopBreak = 2, LoopContinue = 3, Error = 4 };

extern const char* const kVersionName;

// Helpers of StringFuncWrapperKt and MathFuncWrapperKt.
std::string doubleToString(double d);
std::string arrayToString(const Value& a);
double stringToDouble(const std::string& s);
Value stringToArray(const std::string& s);
bool isAllNum(const std::string& s, bool isSigned);
bool isAllHexNum(const std::string& s);
bool isAllCharacters(const std::string& s);
bool isVarName(const std::string& s);
int compareVariableName(const std::string& a, const std::string& b);
int compareVersionName(const std::string& a, const std::string& b);
bool isInteger(double d);
std::string dec2base(long long n, int r);
long long base2dec(const std::string& s, int r);

// One node of a parsed expression. Positions are byte offsets in the parsed text (the line).
struct Node {
    enum Kind { Num, Name, Str, Call, Unary, Binary, Range, Concat } kind = Num;
    double num = 0;
    std::string text;          // name, operator, or the body of a string literal
    std::vector<Node> kids;
    int pos = 0, len = 0;      // what a fault of this node points at
    int beg = 0, end = 0;      // the node's source text
};

// A fault found while parsing or evaluating, at a byte range of the text.
struct Fault {
    std::string msg;
    int pos, len;
};

struct ErrorState {
    std::string log;
    int line = -1, local = -1, length = 0;
    // pos/len are byte offsets in text; they are kept as UTF-16 offsets, as Kotlin counts them.
    void set(const std::string& msg, const std::string& text, int lineIndex, int pos, int len);
};

// Evaluates expression trees. Knows the constants and the basic functions; the code parser adds
// its variables and its own commands.
class Machine {
public:
    virtual ~Machine() = default;
    ErrorState err;

protected:
    virtual const Value* lookup(const std::string& name) const;
    virtual bool command(const Node&, Value&) { return false; }
    Value eval(const Node& n);
    double scalar(const Node& n);

private:
    Value call(const Node& n);
    Value binary(const Node& n, const Value& a, const Value& b);
};

class BasicParser : public Machine {
public:
    int init(const std::string& cmd);
    int exec();
    double result = 0;

private:
    std::string text_;
    Node expr_;
    bool ready_ = false;
};

struct Stmt {
    enum Kind { Expr, Assign, If, For, Break, Continue } kind = Expr;
    int line = 0;
    std::string name;                  // assigned or loop variable
    Node expr;                         // value, condition, or the loop's range
    std::vector<Stmt> body, elseBody;
    bool inElse = false;               // while parsing: an else was seen
};

class CodeParser : public Machine {
public:
    int init(const std::string& code);
    int exec();
    void abort() { abort_ = true; }
    const std::vector<NamedValue>& vars() const { return vars_; }
    std::string output;
    // Chart commands: "Plot", "PlotAddData", "Figure", "Close", "CloseAll".
    std::function<void(const std::string&, const std::vector<NamedValue>&)> onCmd;

protected:
    const Value* lookup(const std::string& name) const override;
    bool command(const Node& call, Value& out) override;

private:
    int run(const std::vector<Stmt>& block);
    void assign(const std::string& name, Value v);
    std::string strText(const Node& n);

    std::vector<std::string> lines_;
    std::vector<Stmt> prog_;
    bool ready_ = false;
    int curLine_ = 0;
    std::vector<NamedValue> vars_;
    std::map<std::string, size_t> varIndex_;
    std::atomic<bool> abort_{false};
};

}  // namespace pk
