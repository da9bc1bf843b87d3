package com.telviza.programmablecalculator.common

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * GZip 的提供
 * @constructor Create empty Gzip util
 */
class GZipUtil {

    /**
     * Gzip 压缩后以字节形式获得字符串
     * @param content 原本的文本
     * @return 压缩后的 ByteArray
     */
    @Throws(IOException::class)
    fun gzip(content: String): ByteArray {
        // 创建一个新的 byte 数组输出流
        val byteArrayOutputStream = ByteArrayOutputStream()
        // 使用默认缓冲区大小创建新的输出流
        val gzipOutputStream = GZIPOutputStream(byteArrayOutputStream)
        // The writer encodes UTF-8. Closing it also finishes the gzip stream, so toByteArray is
        // only complete after use ends.
        val writer = BufferedWriter(OutputStreamWriter(gzipOutputStream, Charsets.UTF_8))
        // 写入内容后关闭此流并释放与流相关联的所有系统资源
        writer.use {
            it.write(content)
        }
        // 创建newly分配的byte数组
        return byteArrayOutputStream.toByteArray()
    }

    /**
     * 解压缩 GZIP
     * @param content ByteArray
     * @return 原本的字符串内容
     */
    @Throws(IOException::class)
    fun ungzip(content: ByteArray): String {
        // 使用默认缓冲区大小创建新的输入流
        val gzipInputStream = GZIPInputStream(ByteArrayInputStream(content))
        // The input must be gzip data holding UTF-8 text. Other bytes make reading throw an
        // IOException.
        val reader = BufferedReader(InputStreamReader(gzipInputStream, Charsets.UTF_8))
        // 读取全部内容后关闭此流并释放与流相关联的所有系统资源
        return reader.use {
            it.readText()
        }
    }


}
