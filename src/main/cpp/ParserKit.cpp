#include "ParserKit.h"

#include <algorithm>
#include <cctype>
#include <cmath>
#include <iomanip>
#include <locale>
#include <sstream>

namespace pk {

const char* const kVersionName = "1.0.0";

namespace {

bool isDigit(char c) { return std::isdigit(static_cast<unsigned char>(c)) != 0; }
bool isAlpha(char c) { return std::isalpha(static_cast<unsigned char>(c)) != 0; }
bool isBlank(char c) { return c == ' ' || c == '\t' || c == '\r'; }

std::string trim(const std::string& s) {
    size_t b = 0, e = s.size();
    while (b < e && isBlank(s[b])) ++b;
    while (e > b && isBlank(s[e - 1])) --e;
    return s.substr(b, e - b);
}

// Number of UTF-16 units in s[from, to): every byte that does not continue a sequence starts
// one (JNI's modified UTF-8 writes a surrogate pair as two 3-byte sequences).
int units(const std::string& s, int from, int to) {
    int n = 0;
    for (int i = from; i < to && i < static_cast<int>(s.size()); ++i)
        if ((static_cast<unsigned char>(s[i]) & 0xC0) != 0x80) ++n;
    return n;
}

// Reads a number written in C notation, whatever the process locale is.
double readNumber(const std::string& text) {
    std::string t = trim(text);
    std::string low;
    for (char c : t) low += static_cast<char>(std::tolower(static_cast<unsigned char>(c)));
    if (low == "nan") return NAN;
    if (low == "inf" || low == "+inf") return INFINITY;
    if (low == "-inf") return -INFINITY;
    std::istringstream in(t);
    in.imbue(std::locale::classic());
    double d = 0;
    in >> d;
    return in.fail() ? 0 : d;
}

// Compares two digit strings by value.
int compareDigits(std::string a, std::string b) {
    a.erase(0, std::min(a.find_first_not_of('0'), a.size()));
    b.erase(0, std::min(b.find_first_not_of('0'), b.size()));
    if (a.size() != b.size()) return a.size() < b.size() ? -1 : 1;
    int c = a.compare(b);
    return c < 0 ? -1 : c > 0 ? 1 : 0;
}

const double kPi = std::acos(-1.0);
const double kE = std::exp(1.0);

struct BasicFunc {
    const char* name;
    double (*fn)(double);
};

const BasicFunc kBasicFuncs[] = {
    {"sin", [](double x) { return std::sin(x); }},
    {"cos", [](double x) { return std::cos(x); }},
    {"tan", [](double x) { return std::tan(x); }},
    {"asin", [](double x) { return std::asin(x); }},
    {"acos", [](double x) { return std::acos(x); }},
    {"atan", [](double x) { return std::atan(x); }},
    {"sinh", [](double x) { return std::sinh(x); }},
    {"cosh", [](double x) { return std::cosh(x); }},
    {"tanh", [](double x) { return std::tanh(x); }},
    {"sqrt", [](double x) { return std::sqrt(x); }},
    {"abs", [](double x) { return std::fabs(x); }},
    {"exp", [](double x) { return std::exp(x); }},
    {"ln", [](double x) { return std::log(x); }},
    {"log10", [](double x) { return std::log10(x); }},
    {"floor", [](double x) { return std::floor(x); }},
    {"ceil", [](double x) { return std::ceil(x); }},
    {"round", [](double x) { return std::round(x); }},
};

const BasicFunc* findBasic(const std::string& name) {
    for (const BasicFunc& f : kBasicFuncs)
        if (name == f.name) return &f;
    return nullptr;
}

const Value* constant(const std::string& name) {
    static const Value pi{kPi}, e{kE};
    if (name == "pi") return &pi;
    if (name == "e") return &e;
    return nullptr;
}

// Element count of start:step:end, empty when the end lies behind the start.
double rangeCount(double a, double step, double b) {
    double n = std::floor((b - a) / step + 1e-10) + 1;
    return n < 0 ? 0 : n;
}

// A NaN or infinite result of finite operands is a fault of the operator or call.
double checked(double z, const Node& at) {
    if (std::isnan(z)) throw Fault{"超出定义域", at.pos, at.len};
    if (std::isinf(z)) throw Fault{"数值溢出", at.pos, at.len};
    return z;
}

struct Token {
    enum Kind { Num, Name, Str, Op, End } kind = End;
    std::string text;
    double num = 0;
    int pos = 0, len = 0;
};

// Recursive descent over one expression in src[beg, end). Basic mode knows only the constants
// and the basic functions and has no strings, ranges or brackets.
class ExprParser {
public:
    ExprParser(const std::string& src, int beg, int end, bool code) : s_(src), code_(code) {
        tokenize(beg, end);
    }

    Node parse() {
        Node n = parseOr();
        const Token& t = peek();
        if (t.kind != Token::End)
            throw Fault{t.text == ")" || t.text == "]" ? "括号不匹配" : "缺少运算符", t.pos, t.len};
        return n;
    }

private:
    void tokenize(int i, int end) {
        static const char* const ops2[] = {"||", "&&", "==", "~=", "<=", ">="};
        while (i < end) {
            char c = s_[i];
            if (isBlank(c)) { ++i; continue; }
            Token t;
            t.pos = i;
            int j = i;
            if (isDigit(c) || (c == '.' && i + 1 < end && isDigit(s_[i + 1]))) {
                while (j < end && isDigit(s_[j])) ++j;
                if (j < end && s_[j] == '.') ++j;
                while (j < end && isDigit(s_[j])) ++j;
                if (j < end && (s_[j] == 'e' || s_[j] == 'E')) {
                    int k = j + 1;
                    if (k < end && (s_[k] == '+' || s_[k] == '-')) ++k;
                    if (k < end && isDigit(s_[k])) {
                        j = k;
                        while (j < end && isDigit(s_[j])) ++j;
                    }
                }
                t.kind = Token::Num;
                t.text = s_.substr(i, j - i);
                t.num = readNumber(t.text);
            } else if (isAlpha(c) || c == '_') {
                while (j < end && (isAlpha(s_[j]) || isDigit(s_[j]) || s_[j] == '_')) ++j;
                t.kind = Token::Name;
                t.text = s_.substr(i, j - i);
            } else if (c == '\'' && code_) {
                size_t q = s_.find('\'', i + 1);
                if (q == std::string::npos || static_cast<int>(q) >= end)
                    throw Fault{"字符串缺少结束引号", i, end - i};
                j = static_cast<int>(q) + 1;
                t.kind = Token::Str;
                t.text = s_.substr(i + 1, q - i - 1);
            } else {
                t.kind = Token::Op;
                for (const char* op : ops2)
                    if (s_.compare(i, 2, op) == 0 && i + 1 < end) j = i + 2;
                if (j == i && std::string(code_ ? "+-*/^~<>(),[]:" : "+-*/^~<>(),").find(c) !=
                                  std::string::npos)
                    j = i + 1;
                if (j == i) {
                    j = i + 1;
                    while (j < end && (static_cast<unsigned char>(s_[j]) & 0xC0) == 0x80) ++j;
                    throw Fault{"无法识别的字符", i, j - i};
                }
                t.text = s_.substr(i, j - i);
            }
            t.len = j - i;
            toks_.push_back(t);
            i = j;
        }
        Token e;
        e.pos = end;
        toks_.push_back(e);
    }

    const Token& peek() const { return toks_[at_]; }
    Token next() { return toks_[toks_[at_].kind == Token::End ? at_ : at_++]; }
    bool isOp(const char* op) const { return peek().kind == Token::Op && peek().text == op; }
    bool accept(const char* op) {
        if (!isOp(op)) return false;
        ++at_;
        return true;
    }
    int lastEnd() const { return at_ > 0 ? toks_[at_ - 1].pos + toks_[at_ - 1].len : 0; }

    static Node make(Node::Kind k, const Token& t) {
        Node n;
        n.kind = k;
        n.text = t.text;
        n.pos = n.beg = t.pos;
        n.len = t.len;
        n.end = t.pos + t.len;
        return n;
    }

    static Node binary(const Token& op, Node l, Node r) {
        Node n = make(Node::Binary, op);
        n.beg = l.beg;
        n.end = r.end;
        n.kids.push_back(std::move(l));
        n.kids.push_back(std::move(r));
        return n;
    }

    template <class Sub>
    Node chain(Sub sub, std::initializer_list<const char*> ops) {
        Node l = (this->*sub)();
        for (;;) {
            bool found = false;
            for (const char* op : ops) found = found || isOp(op);
            if (!found) return l;
            Token t = next();
            l = binary(t, std::move(l), (this->*sub)());
        }
    }

    Node parseOr() { return chain(&ExprParser::parseAnd, {"||"}); }
    Node parseAnd() { return chain(&ExprParser::parseCmp, {"&&"}); }
    Node parseCmp() { return chain(&ExprParser::parseRange, {"==", "~=", "<", "<=", ">", ">="}); }
    Node parseAdd() { return chain(&ExprParser::parseMul, {"+", "-"}); }
    Node parseMul() { return chain(&ExprParser::parseUnary, {"*", "/"}); }

    Node parseRange() {
        Node a = parseAdd();
        if (!isOp(":")) return a;
        Node n = make(Node::Range, next());
        n.beg = a.beg;
        n.kids.push_back(std::move(a));
        n.kids.push_back(parseAdd());
        if (accept(":")) n.kids.push_back(parseAdd());
        n.end = n.kids.back().end;
        return n;
    }

    Node parseUnary() {
        if (isOp("-") || isOp("+") || isOp("~")) {
            Node n = make(Node::Unary, next());
            n.kids.push_back(parseUnary());
            n.end = n.kids[0].end;
            return n;
        }
        return parsePow();
    }

    // '^' binds tighter than unary minus and is right-associative: -2^2 = -4, 2^-1 = 0.5.
    Node parsePow() {
        Node b = parsePrimary();
        if (!isOp("^")) return b;
        Token t = next();
        return binary(t, std::move(b), parseUnary());
    }

    Node parsePrimary() {
        Token t = next();
        switch (t.kind) {
        case Token::Num: {
            Node n = make(Node::Num, t);
            n.num = t.num;
            return n;
        }
        case Token::Str:
            return make(Node::Str, t);
        case Token::Name:
            if (isOp("(")) return parseCall(t);
            if (!code_ && !constant(t.text)) throw Fault{"无法识别的名称：" + t.text, t.pos, t.len};
            return make(Node::Name, t);
        case Token::End:
            if (at_ == 0) throw Fault{"缺少表达式", -1, 0};
            throw Fault{"缺少运算数", toks_[at_ - 1].pos, toks_[at_ - 1].len};
        default:
            break;
        }
        if (t.text == "(") {
            Node n = parseOr();
            close(t, ")");
            return n;
        }
        if (t.text == "[") {
            Node n = make(Node::Concat, t);
            if (!isOp("]")) {
                do n.kids.push_back(parseOr());
                while (accept(","));
            }
            close(t, "]");
            n.end = lastEnd();
            return n;
        }
        throw Fault{"缺少运算数", t.pos, t.len};
    }

    Node parseCall(const Token& name) {
        if (!code_ && !findBasic(name.text)) throw Fault{"未知的函数：" + name.text, name.pos, name.len};
        Token paren = next();
        Node n = make(Node::Call, name);
        if (!isOp(")")) {
            do n.kids.push_back(parseOr());
            while (accept(","));
        }
        close(paren, ")");
        n.end = lastEnd();
        n.len = n.end - n.pos;
        return n;
    }

    void close(const Token& open, const char* closer) {
        if (accept(closer)) return;
        const Token& t = peek();
        if (t.kind == Token::End) throw Fault{"括号不匹配", open.pos, open.len};
        throw Fault{"缺少运算符", t.pos, t.len};
    }

    const std::string& s_;
    bool code_;
    std::vector<Token> toks_;
    size_t at_ = 0;
};

}  // namespace

// ---- text and number helpers ----

std::string doubleToString(double d) {
    if (std::isnan(d)) return "NaN";
    if (std::isinf(d)) return d > 0 ? "Inf" : "-Inf";
    if (d == 0) return "0";
    std::ostringstream os;
    os.imbue(std::locale::classic());
    os << std::scientific << std::setprecision(14) << std::fabs(d);
    std::string s = os.str();                      // e.g. 1.50000000000000e+20
    size_t ePos = s.find('e');
    std::string digits = s.substr(0, 1) + s.substr(2, ePos - 2);
    int exp = std::stoi(s.substr(ePos + 1));
    digits.erase(digits.find_last_not_of('0') + 1);
    std::string out = d < 0 ? "-" : "";
    if (exp >= -5 && exp < 15) {
        if (exp < 0) {
            out += "0." + std::string(-exp - 1, '0') + digits;
        } else {
            if (digits.size() < static_cast<size_t>(exp) + 1) digits.append(exp + 1 - digits.size(), '0');
            out += digits.substr(0, exp + 1);
            if (digits.size() > static_cast<size_t>(exp) + 1) out += "." + digits.substr(exp + 1);
        }
    } else {
        out += digits.substr(0, 1);
        if (digits.size() > 1) out += "." + digits.substr(1);
        out += std::string("e") + (exp < 0 ? "-" : "+") + std::to_string(std::abs(exp));
    }
    return out;
}

std::string arrayToString(const Value& a) {
    if (a.size() == 1) return doubleToString(a[0]);
    if (a.empty()) return "";
    std::string s = "[";
    for (size_t i = 0; i < a.size(); ++i) s += (i ? "," : "") + doubleToString(a[i]);
    return s + "]";
}

double stringToDouble(const std::string& s) { return readNumber(s); }

Value stringToArray(const std::string& s) {
    std::string t = trim(s);
    if (t.empty()) return {};
    if (t.front() != '[' || t.back() != ']') return {readNumber(t)};
    t = trim(t.substr(1, t.size() - 2));
    Value v;
    if (t.empty()) return v;
    std::istringstream in(t);
    std::string item;
    while (std::getline(in, item, ',')) v.push_back(readNumber(item));
    return v;
}

bool isAllNum(const std::string& s, bool isSigned) {
    size_t i = isSigned && !s.empty() && (s[0] == '+' || s[0] == '-') ? 1 : 0;
    if (i >= s.size()) return false;
    for (; i < s.size(); ++i)
        if (!isDigit(s[i])) return false;
    return true;
}

bool isAllHexNum(const std::string& s) {
    if (s.empty()) return false;
    for (char c : s)
        if (!std::isxdigit(static_cast<unsigned char>(c))) return false;
    return true;
}

bool isAllCharacters(const std::string& s) {
    if (s.empty()) return false;
    for (char c : s)
        if (!isAlpha(c)) return false;
    return true;
}

bool isVarName(const std::string& s) {
    if (s.empty() || !(isAlpha(s[0]) || s[0] == '_')) return false;
    for (char c : s)
        if (!(isAlpha(c) || isDigit(c) || c == '_')) return false;
    return true;
}

// Letter part first, then the trailing number by value: var2 before var10.
int compareVariableName(const std::string& a, const std::string& b) {
    size_t ka = a.size(), kb = b.size();
    while (ka > 0 && isDigit(a[ka - 1])) --ka;
    while (kb > 0 && isDigit(b[kb - 1])) --kb;
    int c = a.compare(0, ka, b, 0, kb);
    if (c != 0) return c < 0 ? -1 : 1;
    std::string na = a.substr(ka), nb = b.substr(kb);
    if (na.empty() != nb.empty()) return na.empty() ? -1 : 1;
    c = compareDigits(na, nb);
    if (c != 0) return c;
    c = a.compare(b);
    return c < 0 ? -1 : c > 0 ? 1 : 0;
}

// Dotted numbers by value: 1.2.10 after 1.2.9; a missing part counts as 0.
int compareVersionName(const std::string& a, const std::string& b) {
    std::istringstream ia(a), ib(b);
    std::string pa, pb;
    for (;;) {
        bool ha = static_cast<bool>(std::getline(ia, pa, '.'));
        bool hb = static_cast<bool>(std::getline(ib, pb, '.'));
        if (!ha && !hb) return 0;
        auto number = [](const std::string& p) {
            std::string t = trim(p);
            size_t n = 0;
            while (n < t.size() && isDigit(t[n])) ++n;
            return t.substr(0, n);
        };
        int c = compareDigits(ha ? number(pa) : "", hb ? number(pb) : "");
        if (c != 0) return c;
    }
}

bool isInteger(double d) { return std::isfinite(d) && std::floor(d) == d; }

// A negative number is written as its 64-bit two's complement.
std::string dec2base(long long n, int r) {
    if (r < 2 || r > 16) return "";
    unsigned long long u = static_cast<unsigned long long>(n);
    std::string s;
    do {
        s.insert(s.begin(), "0123456789ABCDEF"[u % r]);
        u /= r;
    } while (u != 0);
    return s;
}

long long base2dec(const std::string& s, int r) {
    std::string t = trim(s);
    bool neg = !t.empty() && t[0] == '-';
    unsigned long long u = 0;
    for (size_t i = neg ? 1 : 0; i < t.size(); ++i) {
        char c = static_cast<char>(std::toupper(static_cast<unsigned char>(t[i])));
        int d = isDigit(c) ? c - '0' : (c >= 'A' && c <= 'F') ? c - 'A' + 10 : 99;
        if (d >= r) return 0;
        u = u * r + d;
    }
    return static_cast<long long>(neg ? 0 - u : u);
}

void ErrorState::set(const std::string& msg, const std::string& text, int lineIndex, int pos, int len) {
    log = msg;
    line = lineIndex;
    if (pos < 0) {
        local = -1;
        length = 0;
    } else {
        local = units(text, 0, pos);
        length = std::max(1, units(text, pos, pos + len));
    }
}

// ---- evaluation ----

const Value* Machine::lookup(const std::string& name) const { return constant(name); }

Value Machine::eval(const Node& n) {
    switch (n.kind) {
    case Node::Num:
        return {n.num};
    case Node::Name: {
        const Value* v = lookup(n.text);
        if (!v) throw Fault{"未定义的变量：" + n.text, n.pos, n.len};
        return *v;
    }
    case Node::Str:
        throw Fault{"字符串只能用于print", n.pos, n.len};
    case Node::Call:
        return call(n);
    case Node::Unary: {
        Value v = eval(n.kids[0]);
        for (double& x : v) x = n.text == "-" ? -x : n.text == "~" ? (x == 0 ? 1 : 0) : x;
        return v;
    }
    case Node::Binary: {
        Value a = eval(n.kids[0]);
        return binary(n, a, eval(n.kids[1]));
    }
    case Node::Range: {
        double a = scalar(n.kids[0]);
        double step = n.kids.size() == 3 ? scalar(n.kids[1]) : 1;
        double b = scalar(n.kids.back());
        if (step == 0) throw Fault{"步长不能为0", n.kids[1].beg, n.kids[1].end - n.kids[1].beg};
        double count = rangeCount(a, step, b);
        if (count > 1e7) throw Fault{"数组过大", n.pos, n.len};
        Value v;
        for (long long k = 0; k < static_cast<long long>(count); ++k) v.push_back(a + k * step);
        return v;
    }
    case Node::Concat: {
        Value v;
        for (const Node& k : n.kids) {
            Value part = eval(k);
            v.insert(v.end(), part.begin(), part.end());
        }
        return v;
    }
    }
    return {};
}

double Machine::scalar(const Node& n) {
    Value v = eval(n);
    if (v.size() != 1) throw Fault{"此处需要单个数值", n.beg, n.end - n.beg};
    return v[0];
}

Value Machine::call(const Node& n) {
    Value out;
    if (command(n, out)) return out;
    const BasicFunc* f = findBasic(n.text);
    if (!f) throw Fault{"未知的函数：" + n.text, n.pos, static_cast<int>(n.text.size())};
    if (n.kids.size() != 1) throw Fault{n.text + "需要1个参数", n.pos, n.len};
    out = eval(n.kids[0]);
    for (double& x : out) {
        bool domain = (n.text == "sqrt" && x < 0) || ((n.text == "ln" || n.text == "log10") && x <= 0) ||
                      ((n.text == "asin" || n.text == "acos") && std::fabs(x) > 1);
        if (domain) throw Fault{"超出定义域", n.pos, n.len};
        x = checked(f->fn(x), n);
    }
    return out;
}

// Element-wise, a scalar taking the other side's length.
Value Machine::binary(const Node& n, const Value& a, const Value& b) {
    size_t na = a.size(), nb = b.size();
    if (na != nb && na != 1 && nb != 1) throw Fault{"数组长度不一致", n.pos, n.len};
    size_t len = na == 1 ? nb : na;
    const std::string& op = n.text;
    Value r(len);
    for (size_t i = 0; i < len; ++i) {
        double x = a[na == 1 ? 0 : i], y = b[nb == 1 ? 0 : i], z = 0;
        if (op == "+") z = x + y;
        else if (op == "-") z = x - y;
        else if (op == "*") z = x * y;
        else if (op == "/") {
            if (y == 0) throw Fault{"除数不能为0", n.pos, n.len};
            z = x / y;
        }
        else if (op == "^") z = std::pow(x, y);
        else if (op == "==") z = x == y;
        else if (op == "~=") z = x != y;
        else if (op == "<") z = x < y;
        else if (op == "<=") z = x <= y;
        else if (op == ">") z = x > y;
        else if (op == ">=") z = x >= y;
        else if (op == "&&") z = x != 0 && y != 0;
        else if (op == "||") z = x != 0 || y != 0;
        r[i] = checked(z, n);
    }
    return r;
}

// ---- keypad ----

int BasicParser::init(const std::string& cmd) {
    text_ = cmd;
    ready_ = false;
    err = ErrorState();
    if (trim(cmd).empty()) {
        err.set("请输入公式", cmd, -1, -1, 0);
        return Error;
    }
    try {
        expr_ = ExprParser(text_, 0, static_cast<int>(text_.size()), false).parse();
    } catch (const Fault& f) {
        err.set(f.msg, text_, -1, f.pos, f.len);
        return Error;
    }
    ready_ = true;
    return NoError;
}

int BasicParser::exec() {
    if (!ready_) return Error;
    try {
        Value v = eval(expr_);
        if (v.size() != 1) throw Fault{"结果不是单个数值", expr_.beg, expr_.end - expr_.beg};
        result = v[0];
    } catch (const Fault& f) {
        err.set(f.msg, text_, -1, f.pos, f.len);
        return Error;
    }
    return NoError;
}

// ---- code editor ----

int CodeParser::init(const std::string& code) {
    err = ErrorState();
    ready_ = false;
    prog_.clear();
    lines_.clear();
    std::istringstream in(code);
    for (std::string l; std::getline(in, l);) lines_.push_back(l);

    std::vector<Stmt*> open;      // blocks waiting for their end, innermost last
    int loops = 0;
    for (size_t i = 0; i < lines_.size(); ++i) {
        const std::string& s = lines_[i];
        int line = static_cast<int>(i);
        int b = 0, e = static_cast<int>(s.size());
        while (b < e && isBlank(s[b])) ++b;
        while (e > b && isBlank(s[e - 1])) --e;
        std::string t = s.substr(b, e - b);
        auto keyword = [&](const char* kw) {
            size_t n = std::string(kw).size();
            return t.compare(0, n, kw) == 0 && (t.size() == n || isBlank(t[n]) || t[n] == '(');
        };
        std::vector<Stmt>& target = open.empty() ? prog_
                                    : open.back()->inElse ? open.back()->elseBody : open.back()->body;
        Stmt st;
        st.line = line;
        try {
            if (t.empty() || t.compare(0, 9, "#MCTITLE=") == 0 || t[0] == '%') continue;
            if (t == "else") {
                if (open.empty() || open.back()->kind != Stmt::If || open.back()->inElse)
                    throw Fault{"else没有对应的if", b, 4};
                open.back()->inElse = true;
                continue;
            }
            if (t == "end") {
                if (open.empty()) throw Fault{"end没有对应的代码块", b, 3};
                if (open.back()->kind == Stmt::For) --loops;
                open.pop_back();
                continue;
            }
            if (t == "break" || t == "continue") {
                if (loops == 0) throw Fault{t + "不在循环内", b, static_cast<int>(t.size())};
                st.kind = t == "break" ? Stmt::Break : Stmt::Continue;
            } else if (keyword("if")) {
                st.kind = Stmt::If;
                if (trim(t.substr(2)).empty()) throw Fault{"缺少条件", b, 2};
                st.expr = ExprParser(s, b + 2, e, true).parse();
            } else if (keyword("for")) {
                st.kind = Stmt::For;
                size_t eq = s.find('=', b + 3);
                if (eq == std::string::npos || static_cast<int>(eq) >= e) throw Fault{"for循环格式错误", b, 3};
                st.name = trim(s.substr(b + 3, eq - b - 3));
                if (!isVarName(st.name)) throw Fault{"循环变量名不合法", b, static_cast<int>(eq) - b};
                if (trim(s.substr(eq + 1, e - eq - 1)).empty()) throw Fault{"for循环格式错误", b, 3};
                st.expr = ExprParser(s, static_cast<int>(eq) + 1, e, true).parse();
                if (st.expr.kind != Node::Range)
                    throw Fault{"for循环格式错误", st.expr.beg, st.expr.end - st.expr.beg};
            } else {
                int k = b;
                while (k < e && (isAlpha(s[k]) || isDigit(s[k]) || s[k] == '_')) ++k;
                int nameEnd = k;
                while (k < e && isBlank(s[k])) ++k;
                if (k < e && s[k] == '=' && (k + 1 >= e || s[k + 1] != '=') && isVarName(s.substr(b, nameEnd - b))) {
                    st.kind = Stmt::Assign;
                    st.name = s.substr(b, nameEnd - b);
                    if (trim(s.substr(k + 1, e - k - 1)).empty()) throw Fault{"缺少表达式", b, nameEnd - b};
                    st.expr = ExprParser(s, k + 1, e, true).parse();
                } else {
                    st.kind = Stmt::Expr;
                    st.expr = ExprParser(s, b, e, true).parse();
                }
            }
        } catch (const Fault& f) {
            err.set(f.msg, s, line, f.pos, f.len);
            return Error;
        }
        target.push_back(std::move(st));
        if (target.back().kind == Stmt::If || target.back().kind == Stmt::For) {
            if (target.back().kind == Stmt::For) ++loops;
            open.push_back(&target.back());
        }
    }
    if (!open.empty()) {
        const std::string& s = lines_[open.back()->line];
        int b = static_cast<int>(s.find_first_not_of(" \t"));
        err.set("缺少end", s, open.back()->line, b, open.back()->kind == Stmt::If ? 2 : 3);
        return Error;
    }
    ready_ = true;
    return NoError;
}

int CodeParser::exec() {
    err = ErrorState();
    output.clear();
    vars_.clear();
    varIndex_.clear();
    abort_ = false;
    if (!ready_) return Error;
    int r = run(prog_);
    return r == LoopBreak || r == LoopContinue ? NoError : r;
}

int CodeParser::run(const std::vector<Stmt>& block) {
    for (const Stmt& s : block) {
        if (abort_) {
            err.set("程序已被终止", lines_[s.line], s.line, -1, 0);
            return Abort;
        }
        curLine_ = s.line;
        try {
            switch (s.kind) {
            case Stmt::Expr:
                eval(s.expr);
                break;
            case Stmt::Assign:
                assign(s.name, eval(s.expr));
                break;
            case Stmt::If: {
                Value c = eval(s.expr);
                bool yes = !c.empty();
                for (double x : c) yes = yes && x != 0;
                int r = run(yes ? s.body : s.elseBody);
                if (r != NoError) return r;
                break;
            }
            case Stmt::For: {
                const Node& rg = s.expr;
                double a = scalar(rg.kids[0]);
                double step = rg.kids.size() == 3 ? scalar(rg.kids[1]) : 1;
                double b = scalar(rg.kids.back());
                if (step == 0) throw Fault{"步长不能为0", rg.kids[1].beg, rg.kids[1].end - rg.kids[1].beg};
                double count = rangeCount(a, step, b);
                for (double k = 0; k < count; ++k) {
                    if (abort_) {
                        err.set("程序已被终止", lines_[s.line], s.line, -1, 0);
                        return Abort;
                    }
                    assign(s.name, {a + k * step});
                    int r = run(s.body);
                    if (r == LoopBreak) break;
                    if (r != NoError && r != LoopContinue) return r;
                }
                break;
            }
            case Stmt::Break:
                return LoopBreak;
            case Stmt::Continue:
                return LoopContinue;
            }
        } catch (const Fault& f) {
            err.set(f.msg, lines_[s.line], s.line, f.pos, f.len);
            return Error;
        }
    }
    return NoError;
}

void CodeParser::assign(const std::string& name, Value v) {
    auto it = varIndex_.find(name);
    if (it != varIndex_.end()) {
        vars_[it->second].second = std::move(v);
        return;
    }
    varIndex_[name] = vars_.size();
    vars_.emplace_back(name, std::move(v));
}

const Value* CodeParser::lookup(const std::string& name) const {
    auto it = varIndex_.find(name);
    return it != varIndex_.end() ? &vars_[it->second].second : Machine::lookup(name);
}

// A string literal for print: \n becomes a newline and $name the variable's value text.
std::string CodeParser::strText(const Node& n) {
    const std::string& s = n.text;
    std::string out;
    for (size_t i = 0; i < s.size();) {
        if (s[i] == '\\' && i + 1 < s.size() && s[i + 1] == 'n') {
            out += '\n';
            i += 2;
        } else if (s[i] == '$' && i + 1 < s.size() && (isAlpha(s[i + 1]) || s[i + 1] == '_')) {
            size_t j = i + 1;
            while (j < s.size() && (isAlpha(s[j]) || isDigit(s[j]) || s[j] == '_')) ++j;
            std::string name = s.substr(i + 1, j - i - 1);
            const Value* v = lookup(name);
            if (!v) throw Fault{"未定义的变量：" + name, n.beg + 1 + static_cast<int>(i), static_cast<int>(j - i)};
            out += arrayToString(*v);
            i = j;
        } else {
            out += s[i++];
        }
    }
    return out;
}

bool CodeParser::command(const Node& n, Value& out) {
    const std::string& f = n.text;
    auto argCount = [&](bool ok) {
        if (!ok) throw Fault{f + "的参数个数错误", n.pos, n.len};
    };
    if (f == "print") {
        for (const Node& k : n.kids) output += k.kind == Node::Str ? strText(k) : arrayToString(eval(k));
    } else if (f == "plot" || f == "plotadd") {
        argCount(!n.kids.empty());
        std::vector<NamedValue> list;
        for (const Node& k : n.kids)
            list.emplace_back(k.kind == Node::Name ? k.text : lines_[curLine_].substr(k.beg, k.end - k.beg), eval(k));
        if (onCmd) onCmd(f == "plot" ? "Plot" : "PlotAddData", list);
    } else if (f == "figure" || f == "close" || f == "closeall") {
        argCount(n.kids.empty());
        if (onCmd) onCmd(f == "figure" ? "Figure" : f == "close" ? "Close" : "CloseAll", {});
    } else if (f == "length") {
        argCount(n.kids.size() == 1);
        out = {static_cast<double>(eval(n.kids[0]).size())};
    } else {
        return false;
    }
    return true;
}

}  // namespace pk
