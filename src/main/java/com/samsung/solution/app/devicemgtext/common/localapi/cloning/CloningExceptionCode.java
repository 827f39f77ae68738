/*
 * Holds message id strings for cloning repository and manager errors as shared constants; the
 * class has only static fields and no behaviour.
 */
package com.samsung.solution.app.devicemgtext.common.localapi.cloning;

public class CloningExceptionCode
{
	public final static String CLONINGMGT_REPOSITORYMANAGER_ADD_FAILED ="cloningmgt.repositorymanager.add.failed";		
	public final static String CLONINGMGT_REPOSITORYMANAGER_DELETE_FAILED ="cloningmgt.repositorymanager.delete.failed";
	public final static String CLONINGMGT_REPOSITORYMANAGER_ACCESS_ERROR ="cloningmgt.repositorymanager.access.error";
	public final static String CLONINGMGT_COULDNT_GET_CLONING_FEATURES ="cloningmgt.repositorymanager.coudnltget.features";
	public final static String CLONINGMGT_UNKNOWN_ERROR ="cloningmgt.unknown.error";	
	/**
	 * Unlike the others, this value equals the message id that LocalAddressBookMessageCodes maps
	 * for device error code 9, so both places name the same text.
	 */
	public final static String CLONINGMGT_CANNOT_RECEIVE_FILE = "devicext.cloning.address.book.error.9";
	public final static String CLONINGMGT_REPOSITORYMANAGER_UPLOAD_FAILED ="cloningmgt.repositorymanager.upload.failed";
	public final static String CLONINGMGT_REPOSITORYMANAGER_FILE_ALREADY_EXISTS ="cloningmgt.repositorymanager.file.already.exists";	
	public final static String CLONINGMGT_REPOSITORYMANAGER_FILE_METADATA_CORRUPTED ="cloningmgt.repositorymanager.file.metadata.corrupted";
	
}
