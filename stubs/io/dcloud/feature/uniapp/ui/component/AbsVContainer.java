// Stand-in for the uni-app runtime's AbsVContainer, which no registry here serves: a component
// that holds a host view group.
package io.dcloud.feature.uniapp.ui.component;

import android.view.ViewGroup;

public abstract class AbsVContainer<T extends ViewGroup> {
}
