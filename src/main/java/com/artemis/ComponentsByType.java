package com.artemis;

import com.artemis.utils.Bag;

/** The game's access to ComponentManager.getComponentsByType, protected in artemis-odb: a bag of the given type's components, indexed by entity id. */
public final class ComponentsByType {
	/**
	 * Returns the manager's bag for the type that ComponentType maps the class to.
	 */
	public static Bag<Component> of(World world, Class<? extends Component> type) {
		return world.getComponentManager().getComponentsByType(ComponentType.getTypeFor(type));
	}
}
