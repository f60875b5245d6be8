/*
 * Marker type for the data of a delete reply; declares no fields.
 */
package com.renvinix.hqt.creditcard.bean;

import java.io.Serializable;

/**
 * The reply's data carries nothing that is read.
 */
public class CreditCardDeleteResult implements Serializable {

	private static final long serialVersionUID = 1L;
}
