package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

/**
 * Checked exception, with a message only, thrown by address book reading and writing.
 */
public class AddressBookException extends Exception {

	public AddressBookException(String cause) {
		super(cause);
	}

}
