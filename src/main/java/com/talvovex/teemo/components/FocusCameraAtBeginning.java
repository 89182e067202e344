/*
 * Empty Artemis component with no data, so only its presence on an entity matters.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class FocusCameraAtBeginning extends Component {

}
