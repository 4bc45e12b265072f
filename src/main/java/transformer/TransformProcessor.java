package transformer;

import model.isd.InterruptSeqenceDiagram;

import transformer.constrain.ConstrainTranslator;
import transformer.fragment.FragmentTransformDriver;
import transformer.fragment.InterruptAutomataTransformer;
import transformer.property.PropertyTransform;

public class TransformProcessor {
	/**
	 * The steps run in this order because constraints and the property are applied to the automata
	 * built by the fragment and interrupt transforms.
	 */
	public static AutomataSet process(InterruptSeqenceDiagram isd) {
		// transform the ISD into automata
		// fragment based transform
		FragmentTransformDriver ft = new FragmentTransformDriver(isd);
		AutomataSet auts = ft.proc();
		// interruption based transform
		new InterruptAutomataTransformer(auts).transform();
		// time constrain based transformation
		ConstrainTranslator ct = new ConstrainTranslator(isd.getConstrains(), auts);
		ct.translate();
		// property transform
		PropertyTransform pt = new PropertyTransform(auts, isd.getProperties().get(0));
		pt.transform();		
		return auts;
	}
}
