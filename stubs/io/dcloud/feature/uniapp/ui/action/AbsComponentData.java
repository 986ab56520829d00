// Stand-in for the uni-app runtime's AbsComponentData, which no registry here serves: the data
// (type, ref, props) the runtime creates a component from; VlcView only hands it on.
package io.dcloud.feature.uniapp.ui.action;

public class AbsComponentData {
}
