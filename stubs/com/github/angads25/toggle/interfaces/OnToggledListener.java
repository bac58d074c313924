// Stand-in for the toggle switch library (com.github.angads25.toggle), which no registry here
// serves: told when a tap flips a switch.
package com.github.angads25.toggle.interfaces;

import com.github.angads25.toggle.model.ToggleableView;

public interface OnToggledListener {

    void onSwitched(ToggleableView toggleableView, boolean isOn);
}
