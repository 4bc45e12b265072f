/*
 * Builds an InterruptSeqenceDiagram from SAX events of a UML diagram XML file. startDocument
 * creates the diagram, startElement and endElement keep a stack of open tag names, and characters
 * uses the top of that stack to append text inside panel_attributes to content or to record the
 * text of an id element. When a panel_attributes element closes, its text goes to doParsePanelAttr
 * if no id has been read yet, or to doParseNote if the last id read was UMLNote. doParsePanelAttr
 * classifies each line with ParseText.parse and attaches objects, messages, message blocks and
 * nested combined fragments to the diagram. doParseNote adds constraints and properties.
 */
package parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.isd.AltCombinedFragment;
import model.isd.CombinedFragment;
import model.isd.Constrain;
import model.isd.Event;
import model.isd.IntCombinedFragment;
import model.isd.InteractObject;
import model.isd.InterruptSeqenceDiagram;
import model.isd.LoopCombinedFragment;
import model.isd.Message;
import model.isd.MessageBlock;
import model.isd.OptCombinedFragment;
import model.isd.Property;
import model.isd.SimpleTimeConstrain;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * org.xml.sax.helpers.DefaultHandler中关注两类事件
 * 1. 每当解析器碰到开始标签或者结束标签时
 * 2. 每当解析器碰到文本数据时
 * 我们的思路: 在<panel_attributes>内的文本数据累积到content中,
 *             当遇到</panel_attributes>结束标签时, 解析content
 * 
 */
public class SeqDiagHandler extends DefaultHandler {
	// parsed isd
	private InterruptSeqenceDiagram isd = null;	
	
	// tag stack
	private Stack<String> tagStack = new Stack<String>();
	
	// text of the last <id> element
	private String id = null;
	
	// element content
	private String content = "";
	
	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void endElement(String namespaceURI, String localName, String tag) throws SAXException {
		// The stack mirrors element nesting, so characters always sees the innermost open tag;
		// popping before the name check is fine because the name comes from the tag argument.
		tagStack.pop();
		if(tag.equals("panel_attributes"))
		{
			// id is only ever assigned, never cleared, so it holds the last id text read and is
			// null only until the first id element delivers text.
			if(id == null) // for diagram element
			{
				
				doParsePanelAttr(content);
				System.out.println("------------------------");
			}
			else if(id.equals("UMLNote")) // for constrains 
			{
				doParseNote(content);
			}
			// Cleared after every panel, so text of a panel that matches neither branch is dropped.
			content = "";
		}
	}

	@Override
	public void startDocument() throws SAXException {
		// Each parse starts with a fresh diagram, which getISD hands out afterwards.
		isd = new InterruptSeqenceDiagram();
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String tag, Attributes attributes) throws SAXException {
		tagStack.push(tag);
	}
        
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if(tagStack.peek().equals("panel_attributes"))
		{
			// A SAX parser may split one text node over several characters calls, so panel text is
			// appended rather than assigned.
			String text = new String(ch, start, length);
	        content = content + text;
		}
		else if(tagStack.peek().equals("id"))
		{
			id = new String(ch, start, length).trim();
		}		
	}

	/**
	 * 解析note中的约束
	 */
	private void doParseNote(String content) {
		// Lines are not trimmed, so a line holding only spaces is not skipped. E.g.
		// "spec\nt1-t2<5\nprop\nP1" yields one SimpleTimeConstrain and one Property.
		String[] constrains = content.split("\n");
		
		// 1 for spec constraints, 2 for properties
		int status = 1; 
		for(String cond : constrains) {
			if(cond.length() == 0) 
				continue;
			// A header is any line containing the word anywhere; header lines themselves are never
			// stored.
			if(cond.contains("spec")) {
				status = 1;
			}
			else if(cond.contains("prop")) {
				status = 2;
			}
			else {
				if(status == 1) {
					Constrain cons = new SimpleTimeConstrain(cond);
					this.isd.getConstrains().add(cons);
				}
				else {
					Property pro = new Property();
					pro.setRawData(cond);
					isd.getProperties().add(pro);
				}
			}	
		}
	}
	
	/**
	 * 真正分析元素(UML Diagram)
	 */
	private void doParsePanelAttr(String content) {
		String[] lines = content.split("\n");
		List<String> li = new ArrayList<String>();
		// The diagram sits at the bottom of the stack as the outermost fragment; the top is the
		// fragment that new interactions go into.
		Stack<CombinedFragment> cfStack = new Stack<CombinedFragment>();
		// Consecutive messages collect here and are flushed into the top fragment before a frame
		// opens or closes and at the end, so interactions keep source order.
		MessageBlock messageBlock = null;
		
		cfStack.push(isd);
		for(String line : lines) {
			String text = line.trim();
			if(text.length() > 0) {
				li.clear();
				ParseText.ParseType type = ParseText.parse(text, li);
				print(li);
				System.out.println();
				
				InteractObject obj;
				String sndID, rcvID;
				String sndEvent, rcvEvent;
				Message msg;
				Event e1, e2;
				switch (type)
				{
				case TITLE:
					isd.setRawData(text);
					// li holds only the trimmed title, taken from the first group.
					isd.setId(li.get(0));				// id目前就设置成ISD的title
					break;
				case OBJINSTANCE:					
					// Each matched object adds four items: name, the ":class" group, class, id.
					// E.g. "_a:C~x_|_b~y_" gives [a, ":C", C, x, b, null, null, y], so a gets
					// class C and id x, and b gets id y.
					for(int i = 0; i < li.size(); i+=4) {
						obj = new InteractObject();
						obj.setRawData(text);
						obj.setName(li.get(i));			// name
						obj.setId(li.get(i));			// id目前设置和name一样
						
						// The class item is null when the ":class" part is absent, leaving the
						// class type unset.
						if(li.get(i+2) != null) {		// classType
							obj.setClassType(li.get(i+2));
						}
						if(li.get(i+3) != null) {		// objectID
							obj.setId(li.get(i+3));
						}
						
						isd.getObjects().add(obj);
					}				
					break;
				case MESSAGE:
					// Only messages with both event names are kept; a message matching without the
					// optional ":e1,e2" part has null in the last two items and is dropped.
					if(li.get(5) != null) {
						sndID = li.get(0);
						rcvID = li.get(1);
						// The third and fourth items, the message's own two labels, are not used
						// here.
						sndEvent = li.get(4);
						rcvEvent = li.get(5);					
						
						msg = new Message();
						msg.setRawData(text);
						e1 = new Event(sndID); e2 = new Event(rcvID);
						msg.setSender(e1);
						msg.setReceiver(e2);
						
						isd.getMessages().add(msg);
						e1.setObject(isd.getInteractObjectByID(sndID));
						e2.setObject(isd.getInteractObjectByID(rcvID));
						// event names are assigned by the index order of
						// the two objects
						if(e1.getObject().getIndex() < e2.getObject().getIndex()) {
							e1.setName(sndEvent);
							e2.setName(rcvEvent);
						}
						else {
							// E.g. for "b->a:m,n:s,r" with a at index 0 and b at 1, e1 on b is
							// named r and e2 on a is named s, so the first listed event name lands
							// on the lower-indexed object.
							e1.setName(rcvEvent);
							e2.setName(sndEvent);
						}
						// The block is created lazily, so lines without messages never add an
						// empty block.
						if(messageBlock == null) {
							messageBlock = new MessageBlock();
						}
						messageBlock.addMessage(msg);							
					}
					break;
				case FRAME_BEGIN:
					// Lowercasing lets "Loop" or "LOOP" select the same fragment type.
					String frameType = li.get(0).toLowerCase();
					CombinedFragment fragment = null;
					if(frameType.equals("loop")) {
						fragment = new LoopCombinedFragment(text);
					}
					else if(frameType.equals("opt")) {
						fragment = new OptCombinedFragment(text);
					}
					else if(frameType.equals("alt")) {
						fragment = new AltCombinedFragment();
					}
					else if(frameType.equals("int")) {
						fragment = new IntCombinedFragment(text);
					}
					else {
						// An unknown type still gets a plain fragment that is pushed, so its
						// iframe} pops it and the nesting stays balanced.
						System.out.println("error : "+text);
						fragment = new CombinedFragment();
					}
					
					fragment.setRawData(text);
					fragment.setArgs(parseArgs(text));

					// 压栈
					if(messageBlock != null) {
						cfStack.peek().getInteractions().add(messageBlock);
						messageBlock = null;
					}
					cfStack.peek().getInteractions().add(fragment);
					// Pushing after adding to the parent makes the following lines go inside this
					// fragment until its iframe}.
					cfStack.push(fragment);
					break;
				case FRAME_END:
					// Messages inside the frame are flushed into it before it is closed.
					if(messageBlock != null) {
						cfStack.peek().getInteractions().add(messageBlock);
						messageBlock = null;
					}
					cfStack.pop();
					break;
				default:
					break;					
				}	
			}
		}		
		// Trailing messages go to whatever fragment is still on top, which is the diagram only
		// when every frame was closed.
		if(messageBlock != null) {
			cfStack.peek().getInteractions().add(messageBlock);
		}
		System.out.println("DONE.");
	}

	private Map<String, String> parseArgs(String text) {
		Map<String, String> args = new HashMap<String, String>();
	
		// 方括号/花括号
		int ib = text.indexOf('[');
		// Brackets take precedence; braces after the frame's own "iframe{" are tried only when
		// either '[' or ']' is missing. E.g. "iframe{:loop [n=3; t=5]" gives {n=3, t=5}.
		int ie = text.lastIndexOf(']');
		if(ib < 0 ||  ie < 0) {
			// The search starts after the first '{' to skip the one in "iframe{". E.g.
			// "iframe{:int {p=1}" gives {p=1}.
			ib = text.indexOf('{', text.indexOf('{') + 1);
			ie = text.lastIndexOf('}');
		}
		
		if(ib >= 0 && ie >= 0) {
			String argStr = text.substring(ib+1, ie);
			// Pieces split on commas or semicolons; a piece without exactly one '=' (e.g. "a" or
			// "a=b=c") is skipped.
			for(String pair : argStr.split(",|;")) {	// pairs like aaa=bbb, may be several pairs
				String[] kv = pair.split("=");			// kv is a pair
				if(kv.length == 2) {
					args.put(kv[0].trim(), kv[1].trim());
				}
			}
			return args;
		}
		else {
			return args;
		}
	}
	
	/**
	 * 访问分析后的ISD
	 * @return 分析后的ISD
	 */
	public InterruptSeqenceDiagram getISD() {
		return isd;
	}
	
	/**
	 * Debug output of the items parse produced for a line.
	 */
	static void print(List<?> li) {
		System.out.print("[");
		for(Object o : li) {
			System.out.print(o + ",");
		}
		System.out.print("]");		
	}
		
	/**
	 * 用来匹配个别元素的工具类<br/>
	 * 采!用!了!正!则!表!达!式!进行分析
	 */
	public static class ParseText {
		/*
		 * 不能匹配前五种的文本称为OTHER
		 * 框架:
		 * 1. iframeBegin: iframe{:类型 参数
		 * 2. iframeEnd: iframe}
		 */
		enum ParseType {
			TITLE, OBJINSTANCE, MESSAGE, FRAME_BEGIN, FRAME_END, OTHER;
		}
		
		//  (1)->(2):(3),(4):(6),(7)
		static String regExpMessage = 
			"([a-zA-Z0-9]+)->([a-zA-Z0-9]+):([a-zA-Z0-9]+),([a-zA-Z0-9]+)(:([a-zA-Z0-9]+),([a-zA-Z0-9]+))?";
		// object instance
		static String regExpObjInst = "_([a-zA-Z0-9]+)(:([a-zA-Z0-9]+))?~([a-zA-Z0-9]+)_";
		// title
		static String regExpTitle = "title:([a-zA-Z0-9 ]+)";
		// frame begin
		static String regExpFrameBegin = "iframe\\{:([a-zA-Z]+)(.*)";
	
		// frame end
		static String regExpFrameEnd = "iframe\\}";

		static Pattern patternMessage = Pattern.compile(regExpMessage);
		static Pattern patternObjInst = Pattern.compile(regExpObjInst);
		static Pattern patternTitle = Pattern.compile(regExpTitle);
		static Pattern patternFrameBegin = Pattern.compile(regExpFrameBegin);
		static Pattern patternFrameEnd = Pattern.compile(regExpFrameEnd);
		
		/**
		 * 将text分析成li
		 * @return 返回分析出的类型
		 */
		public static ParseType parse(String text, List<String> li) {
			// Checks run in a fixed order (title, frame, object, message, other); a line that
			// starts with a prefix but fails that pattern falls through to the later checks.
			Matcher m = null;
			
			// title:
			if(text.startsWith("title")) {
				m = patternTitle.matcher(text);
				if(m.find()) {
					String title = m.group(1).trim();
					li.add(title);
					return ParseType.TITLE; 
				}
			}
			
			// frame begin / frame end
			if(text.startsWith("iframe")) {
				if(text.startsWith("iframe{")) {
					m = patternFrameBegin.matcher(text);
					if(m.find()) {
						// Group 2 is ".*" and always matches, so li becomes [type, remaining
						// text].
						li.add(m.group(1).trim());
						if(m.group(2) != null) {
							li.add(m.group(2).trim());
						}
						return ParseType.FRAME_BEGIN;
					}
				} else {
					m = patternFrameEnd.matcher(text);
					if(m.find()) {
						return ParseType.FRAME_END;
					}
				}
			}
			
			// _object~id_, might be more than one object's info
			if(text.startsWith("_")) {
				// Object lines may hold several objects joined by '|'; each piece is matched on
				// its own and non-matching pieces add nothing.
				String[] strs = text.split("\\|");
				boolean tag = false;
				for(String str : strs) {
					System.out.println(str);
					m = patternObjInst.matcher(str);
					if(m.find()) {
						for(int i=1;i<=m.groupCount();i++)
							li.add(m.group(i));
						tag = true;
					}
				}
				if(tag)
					return ParseType.OBJINSTANCE; 
			}
			
			// message
			m = patternMessage.matcher(text);
			if(m.find()) {
				// The pattern has seven groups, so this holds for every match; group 5 only wraps
				// the optional ":e1,e2" part and is left out. E.g. "a->b:m,n:s,r" gives
				// [a,b,m,n,s,r] and "a->b:m,n" gives [a,b,m,n,null,null].
				if(m.groupCount() == 7) {
					li.add(m.group(1));
					li.add(m.group(2));
					li.add(m.group(3));
					li.add(m.group(4));
					li.add(m.group(6));
					li.add(m.group(7));
				}
				return ParseType.MESSAGE;
			}
			// type other
			else {
				// OTHER lines carry the whole text, which doParsePanelAttr ignores.
				li.add(text);
				return ParseType.OTHER;
			}
		}
	}
}
