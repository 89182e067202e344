/*
 * Attaches a ProduceDef to an entity and exposes its product type and property map.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.talvovex.teemo.common.Any;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.ProduceDef.ProductType;

import java.util.HashMap;

public class ProduceDefComponent extends Component {
	private ProduceDef def = null;
	
	public ProduceDefComponent(ProduceDef def) {
		this.def = def;
	}
	
	public ProduceDef getProduceDef() {
		return def;
	}
	
	/**
	 * Both this and getProperties read fields of def, so a component built with a null def throws
	 * NullPointerException here.
	 */
	public ProductType getProductType() {
		return def.type;
	}
	
	public HashMap<String, Any> getProperties() {
		return def.properties;
	}
}
