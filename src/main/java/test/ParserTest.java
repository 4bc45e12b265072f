/*
 * Parses res/sample.uxf into a diagram; proc returns it for reuse by other tests and main prints
 * it.
 */
package test;

import model.isd.InterruptSeqenceDiagram;

import parser.ParserDriver;

/**
 * Parser模块测试入口 <br/>
 * 解析XML文件成为ISD类型
 *
 */
public class ParserTest {
	public static InterruptSeqenceDiagram proc () {
		String xmlfile = "res/sample.uxf";
		InterruptSeqenceDiagram isd = ParserDriver.parse(xmlfile);
		
		return isd;
	}
	public static void main(String[] args) {
		System.out.println(proc());
	}
}
