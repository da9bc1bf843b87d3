/*
 * Checks the calculator engines with no screen involved, through the basic and code parser
 * wrappers and the string and math function wrappers. Each parser check builds a fresh wrapper,
 * calls init, calls exec only if init gave NoError, reads either the result or the error fields,
 * and recycles the wrapper in a finally block. Errors are flattened into one string, so a single
 * assertEquals checks the message, the position and the length together. The abort test runs exec
 * on a second thread and calls abort from the test thread.
 */
package com.telviza.programmablecalculator

import com.telviza.programmablecalculator.base.MathFuncWrapperKt
import com.telviza.programmablecalculator.base.StringFuncWrapperKt
import com.telviza.programmablecalculator.parser.BasicParserKtWrapper
import com.telviza.programmablecalculator.parser.CodeParserKtWrapper
import com.telviza.programmablecalculator.parser.ErrorInfo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

/** Engine rules the keypad and editor jobs rest on, through the app's Kotlin wrappers. */
@RunWith(RobolectricTestRunner::class)
class ParserKitTest {

    /**
     * Returns the result text on success, otherwise message@offset+length. For example, "2*(3"
     * gives offset 2 and length 1, the open parenthesis, and "abc+1" gives 0+3, the unknown name.
     * The && short-circuits, so exec runs only after a clean init.
     */
    private fun basic(formula: String): String {
        val p = BasicParserKtWrapper()
        try {
            if (p.init(formula) == ErrorInfo.NoError && p.exec() == ErrorInfo.NoError) return p.mCalcStrResult
            return "${p.mErrorLog}@${p.mErrorLocal}+${p.mErrorStrLength}"
        } finally {
            // Sits in finally so that every wrapper made here is recycled, whether the call
            // returns a result or an error.
            p.recycle()
        }
    }

    /** Output and variables, or the error as message@line:offset+length. */
    private fun code(vararg lines: String): String {
        val p = CodeParserKtWrapper()
        try {
            // exec runs only when init returned NoError; otherwise init's error passes to r
            // unchanged.
            val r = p.init(lines.joinToString("\n")).let { if (it == ErrorInfo.NoError) p.exec() else it }
            if (r == ErrorInfo.NoError)
                // Success is the printed output followed by " name=[values]" for each variable.
                // The values are turned into lists so they print as [1.0, 2.0] rather than as an
                // array reference.
                return p.getOutputString() + p.getVarList().joinToString("") { " ${it.name}=${it.value.toList()}" }
            return "${p.mErrorLog}@${p.mErrorLine}:${p.mErrorLocal}+${p.mErrorStrLength}"
        } finally {
            p.recycle()
        }
    }

    @Test
    fun keypadPrecedenceAndFaults() {
        assertEquals("7", basic("1+2*3"))
        assertEquals("4", basic("-(3-5)*2"))
        // -2^2 gives -4 and 2^3^2 gives 512, so ^ binds tighter than unary minus and groups right
        // to left: 2^(3^2) = 2^9.
        assertEquals("-4", basic("-2^2"))
        assertEquals("512", basic("2^3^2"))
        assertEquals("1", basic("sin(pi/2)"))
        // 1/0 is an error rather than infinity; offset 1 with length 1 marks the slash.
        assertEquals("除数不能为0@1+1", basic("1/0"))
        assertEquals("无法识别的名称：abc@0+3", basic("abc+1"))
        assertEquals("括号不匹配@2+1", basic("2*(3"))
        // Blank input reports offset -1 and length 0, meaning no position in the text.
        assertEquals("请输入公式@-1+0", basic(" "))
    }

    @Test
    fun elementWiseArithmeticAndLengthMismatch() {
        // Arithmetic on an array works per element, so x*2+1 maps [1,2,3] to [3,5,7]. print writes
        // whole numbers without .0, while the variable list shows doubles.
        assertEquals("[3,5,7] x=[1.0, 2.0, 3.0] y=[3.0, 5.0, 7.0]", code("x=[1,2,3]", "y=x*2+1", "print(y)"))
        // ~= compares each element with the scalar, giving 1 where they differ and 0 where they
        // are equal.
        assertEquals("[1,0,1]", code("print([1,2,3]~=2)"))
        assertEquals("数组长度不一致@2:3+1", code("%", "x=[1,2,3]", "y=x+[1,2]"))
    }

    @Test
    fun blockFaultsNameTheirLine() {
        assertEquals("else没有对应的if@1:0+4", code("x=1", "else"))
        assertEquals("end没有对应的代码块@2:2+3", code("for i=1:2", "end", "  end"))
        assertEquals("缺少end@1:0+2", code("x=1", "if x>0", "for i=1:3", "end"))
        // Offset 8 with length 1 is the 0 step in "for i=1:0:3".
        assertEquals("步长不能为0@1:8+1", code("x=1", "for i=1:0:3", "end"))
        // break leaves the loop at i=3, so x and i both stay 3. Nothing is printed, so the output
        // is empty and the string starts with the space before x.
        assertEquals(" x=[3.0] i=[3.0]", code("x=0", "for i=1:5", "x=i", "if i>=3", "break", "end", "end"))
    }

    @Test
    fun runningProgramStopsOnAbortFromAnotherThread() {
        val p = CodeParserKtWrapper()
        // The bound 1e12 keeps exec busy far longer than the test waits, so the loop ends only
        // through abort.
        assertEquals(ErrorInfo.NoError, p.init("s=0\nfor i=1:1:1e12\ns=s+i\nend"))
        var result: ErrorInfo? = null
        // A daemon thread, so a runner that never stops cannot hold the JVM open after the test.
        val runner = thread(isDaemon = true) { result = p.exec() }
        // exec clears an abort that comes before it starts, so the button is pressed until it stops
        repeat(100) { if (runner.isAlive) { p.abort(); runner.join(50) } }
        // At most 100 rounds of abort plus a 50 ms join, about 5 seconds; if the runner is still
        // alive after that, result stays null and this fails.
        assertEquals(ErrorInfo.Abort, result)
        assertEquals("程序已被终止", p.mErrorLog)
        p.recycle()
    }

    @Test
    fun numbersAreWrittenAndReadBack() {
        val s = StringFuncWrapperKt
        // The double 0.1+0.2 is 0.30000000000000004, so the text form is rounded below full
        // precision.
        assertEquals("0.3", s.cDoubleToString(0.1 + 0.2))
        // Large values use exponent form with a signed exponent, -1.2e-4 stays plain decimal, and
        // -0.0 loses its sign.
        assertEquals("1.5e+20", s.cDoubleToString(1.5e20))
        assertEquals("-0.00012", s.cDoubleToString(-1.2e-4))
        assertEquals("0", s.cDoubleToString(-0.0))
        assertEquals("[1,2.5,-3]", s.cDoubleArrayToString(doubleArrayOf(1.0, 2.5, -3.0)))
        // An empty array writes "" rather than []. Read back, "" gives an empty array and a bare
        // number gives a one-element array.
        assertEquals("", s.cDoubleArrayToString(doubleArrayOf()))
        assertArrayEquals(doubleArrayOf(1.0, 2.5, -3.0), s.cStringToDoubleArray("[1,2.5,-3]"), 0.0)
        assertArrayEquals(doubleArrayOf(5.0), s.cStringToDoubleArray("5"), 0.0)
        assertEquals(0, s.cStringToDoubleArray("").size)
        assertEquals(1.5e20, s.cStringToDouble("1.5e+20"), 0.0)
    }

    @Test
    fun negativeNumbersConvertAsTwosComplement() {
        val m = MathFuncWrapperKt
        // -2 is written as its 64-bit pattern: 16 hex digits, 64 binary digits, and 22 octal
        // digits, because 64 bits need ceil(64/3) = 22 octal digits with a leading 1.
        assertEquals("FFFFFFFFFFFFFFFE", m.cDec2base(-2, 16))
        assertEquals("1".repeat(63) + "0", m.cDec2base(-2, 2))
        assertEquals("1777777777777777777776", m.cDec2base(-2, 8))
        // A full 16-digit pattern reads back as the negative value, and lower-case hex digits are
        // accepted.
        assertEquals(-2L, m.cBase2Dec("FFFFFFFFFFFFFFFE", 16))
        assertEquals(255L, m.cBase2Dec("ff", 16))
    }

    @Test
    fun versionsAndVariableNamesCompareByNumber() {
        val s = StringFuncWrapperKt
        // Version parts compare as numbers, so 10 > 9 gives 1 where text order would not. A
        // missing part ranks lower, so 1.0 < 1.0.1.
        assertEquals(1, s.cCompareVersionName("1.2.10", "1.2.9"))
        val basic = BasicParserKtWrapper()
        val code = CodeParserKtWrapper()
        // Both parser wrappers must report the same version name.
        assertEquals(0, s.cCompareVersionName(basic.mVersionName, code.mVersionName))
        basic.recycle()
        code.recycle()
        assertEquals(-1, s.cCompareVersionName("1.0", "1.0.1"))
        // Digits in names compare by value, so var2 comes before var10; y ranks after x1 because y
        // > x at the first letter.
        assertEquals(-1, s.cCompareVariableName("var2", "var10"))
        assertEquals(1, s.cCompareVariableName("y", "x1"))
        assertEquals(0, s.cCompareVariableName("var1", "var1"))
    }
}
