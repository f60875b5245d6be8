/*
 * Lets a step advance its host's flow and hand the host a data object.
 */
package com.renvinix.hqt.register;

public interface FragmentChangeListener {
	public void nextStep(int currentStep);
	public void setObject(Object obj);
}
