package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * No data, marks an entity as a skeleton.
 */
public class Skeleton extends Component {

}
