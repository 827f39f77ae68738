package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

/**
 * Base for address book readers. getAddressBook returns whatever a subclass last passed to
 * setAddressBook, or null before any such call.
 */
public abstract class AddressBookReader {

	private AddressBook book;

	public abstract void read() throws AddressBookException;

	public AddressBook getAddressBook() {
		return book;
	}

	protected void setAddressBook(AddressBook book) {
		this.book = book;
	}

	public abstract void close();

}
