/*
 * Control variable whose id is CTRL_VAR_ followed by the suffix, with its derivate set to "0".
 */
package model.automata;

public class CtrlVar extends Variable{
	public CtrlVar(String suffix){
		super();
		setId("CTRL_VAR_"+suffix);
		setDerivate("0");
	}
}
