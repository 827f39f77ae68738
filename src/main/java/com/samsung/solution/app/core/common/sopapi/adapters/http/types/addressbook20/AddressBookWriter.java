package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

/**
 * Base for address book writers. getAddressBook returns what a subclass passed to setAddressBook,
 * or null otherwise. AddressBookTransaction calls close in a finally block after write.
 */
public abstract class AddressBookWriter {
    private AddressBook book;

    public AddressBook getAddressBook() {
        return book;
    }

    protected void setAddressBook(AddressBook book) {
        this.book = book;
    }

    public abstract void write(AddressBook book) throws AddressBookException;

    public abstract void close();

}
