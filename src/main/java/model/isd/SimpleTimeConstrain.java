/*
 * Parses a timing constraint between two events into lower and upper bounds, their operators and
 * the two event names. The constructor sets the defaults (bounds 0 and INF, operators '<'), strips
 * proj( and ) while marking the type PROJ, and then calls parse. parse splits on '<' and matches
 * the event pair against the name-name pattern. Malformed input is reported on standard error
 * rather than thrown.
 */
package model.isd;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleTimeConstrain extends Constrain {
	String expression;
	String upBoundry;
	String lowBoundry;
	String upOperator;
	String lowOperator;
	String upEvent;
	String lowEvent;
	int type;
	public SimpleTimeConstrain(String exp){
		super(exp);
		this.upBoundry="INF";
		this.lowBoundry="0";
		this.upOperator="<";
		this.lowOperator="<";
		// Any occurrence of proj sets PROJ, and every ')' in the text is removed.
		if(exp.contains("proj")){
			type=PROJ;
			exp=exp.replace("proj(", "");
			exp=exp.replace(")", "");
		}else{
			type=COMMON;
		}
		this.expression=exp;
		this.parse();
	}
	private void parse(){
		String[] strs = expression.split("<");
		Matcher macher=null;
		// The piece count selects the form: three pieces mean low<a-b<up, two mean a-b<up or
		// low<a-b, and one means a-b=value.
		switch (strs.length){
			// For example "2<B-A<5" gives low bound 2, up bound 5, upEvent B and lowEvent A.
			case 3:
				macher=pattern.matcher(strs[1].trim());
				if(macher.find()){
					lowBoundry=strs[0].trim();
					upBoundry=strs[2].trim();
					upOperator="<";
					lowOperator="<";
					lowEvent=macher.group(2);
					upEvent=macher.group(1);
				}else{
					System.err.println("invalid time constrain expression : "+expression);
				}
				break;
			case 2:
				// Whichever side contains '-' is taken as the event pair, and the other side is
				// the bound.
				if(strs[0].contains("-")){
					
					macher=pattern.matcher(strs[0].trim());
					if(macher.find()){
						upBoundry=strs[1].trim();
						upOperator="<";
						lowEvent=macher.group(2);
						upEvent=macher.group(1);
					}else{
						System.err.println("invalid time constrain expression : "+expression);
					}
				}else if (strs[1].contains("-")){
					macher=pattern.matcher(strs[1].trim());
					if(macher.find()){
						lowBoundry=strs[0].trim();
						lowOperator="<";
						lowEvent=macher.group(2);
						upEvent=macher.group(1);
					}else{
						System.err.println("invalid time constrain expression : "+expression);
					}
				}else{
					System.err.println("invalid time constrain expression : "+expression);
				}
				break;
			// The one-piece form switches the type to EQ and sets upBoundry with operator '='.
			// Without '=', index 1 does not exist, and the catch reports the exception.
			case 1:
				if(expression.contains("="))
				{
					strs = expression.split("=");
					type=EQ;
				}
				try{
					macher=pattern.matcher(strs[0].trim());
					if(macher.find()){
						upBoundry=strs[1].trim();
						upOperator="=";
						lowEvent=macher.group(2);
						upEvent=macher.group(1);
					}else{
						System.err.println("invalid time constrain expression : "+expression);
					}
				}catch (Exception e) {
					System.err.println("invalid time constrain expression : "+expression);
				}
				break;
			default :
				System.err.println("invalid time constrain expression : "+expression);
		}
	}
	public String getExpression() {
		return expression;
	}
	public String getUpBoundry() {
		return upBoundry;
	}
	public String getLowBoundry() {
		return lowBoundry;
	}
	public String getUpOperator() {
		return upOperator;
	}
	public String getLowOperator() {
		return lowOperator;
	}
	public String getUpEvent() {
		return upEvent;
	}
	public String getLowEvent() {
		return lowEvent;
	}
	
	public int getType() {
		return type;
	}
	@Override
	public String toString() {
		return expression;
	}
	public void setExpression(String expression) {
		this.expression = expression;
	}
	public void setUpBoundry(String upBoundry) {
		this.upBoundry = upBoundry;
	}
	public void setLowBoundry(String lowBoundry) {
		this.lowBoundry = lowBoundry;
	}
	public void setUpOperator(String upOperator) {
		this.upOperator = upOperator;
	}
	public void setLowOperator(String lowOperator) {
		this.lowOperator = lowOperator;
	}
	public void setUpEvent(String upEvent) {
		this.upEvent = upEvent;
	}
	public void setLowEvent(String lowEvent) {
		this.lowEvent = lowEvent;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Type codes: COMMON for plain text, PROJ when proj appears, EQ for the equality form.
	 */
	public static final int COMMON=0,PROJ=1,EQ=2;
	/**
	 * Matches two alphanumeric names joined by '-'; group 1 becomes upEvent and group 2 lowEvent.
	 */
	final static String EXPREG="([a-zA-Z0-9]+)-([a-zA-Z0-9]+)";
	final static Pattern pattern=Pattern.compile(EXPREG);
}
