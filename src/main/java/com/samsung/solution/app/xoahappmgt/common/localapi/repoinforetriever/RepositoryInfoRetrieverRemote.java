/*
 * Answers each repository query by sending one request through the XOA communication layer to the
 * site named by xoaSiteConnectionSetting, then blocking on the reply. Each query kind has its own
 * IRequester. These requesters, the connection setting and the message code retriever are all
 * injected through setters, so each must be set before the method that uses it is called.
 * Communication failures, interrupts and timeouts caught around a request all become a
 * RepositoryInfoRetrieverException built from the same error key, with the original exception as
 * the cause. Package content arrives as a BinaryTransferMessage, and only its input stream is
 * returned.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever;

import com.samsung.solution.app.xoahappmgt.common.localapi.messagecode.retriever.IMessageCodeRetriever;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types.OrderPropNameEnum;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types.PackageSearchFilterEnum;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types.PagedPackageListRequestMessage;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationInfo;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ParInfo;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.BinaryTransferMessage;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeoutException;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IReply;
import net.xoaframework.xoacommunication.IRequester;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

public class RepositoryInfoRetrieverRemote implements IRepositoryInfoRetriever {
	/**
	 * Its payload type is Object, and getPackageListSize sends the integer 0 as that payload.
	 */
	private IRequester<Object, Integer> packageListSizeRequester;
	/**
	 * Receives the paging, filter and sort arguments bundled into a single
	 * PagedPackageListRequestMessage.
	 */
	private IRequester<PagedPackageListRequestMessage, List<ParInfo>> packagePagedListRequester;
	private IRequester<ApplicationIdentificator, ApplicationInfo> applicationInfoRequester;
	/**
	 * Both package requesters reply with a BinaryTransferMessage and differ here only in which
	 * requester object is used.
	 */
	private IRequester<ApplicationIdentificator, BinaryTransferMessage> centralPackageInputStreamRequester;
	private IRequester<ApplicationIdentificator, BinaryTransferMessage> sitePackageInputStreamRequester;

	/**
	 * The target of every request this class sends, shared by all five requesters.
	 */
	private IXoaSiteConnectionSetting xoaSiteConnectionSetting;
	/**
	 * Used only on failure, to build the message code for the thrown exception.
	 */
	private IMessageCodeRetriever messageCodeRetriever;

	@Override
	public int getPackageListSize() throws RepositoryInfoRetrieverException {
		try {
			// The checked exceptions caught below must come from sendRequest or reply.get(), and
			// each one is wrapped the same way.
			IReply<Integer> reply = this.packageListSizeRequester.sendRequest(this.xoaSiteConnectionSetting, 0);		
			// The cast unboxes the Integer reply. A null reply would throw NullPointerException
			// here, which none of the catch blocks handles.
			return (int) reply.get();
		} catch( CommunicationException cEx ) {
			// Every method in this class uses type Error, severity High and this one key for all
			// three failure kinds, so only the cause tells the failures apart.
			IMessageCode messageCode = this.messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, cEx);
		} catch( InterruptedException iEx ) {
			IMessageCode messageCode = this.messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, iEx);
		} catch( TimeoutException tEx ) {
			IMessageCode messageCode = this.messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, tEx);
		}
	}

	@Override
	public List<ParInfo> getPackagePagedList(int from, int pageSize, PackageSearchFilterEnum packageSearchFilterEnum, String text, OrderPropNameEnum orderBy, boolean asc) throws RepositoryInfoRetrieverException {
		try {
			// The arguments are not checked here, so values such as a negative from or a zero
			// pageSize reach the remote side as given.
			PagedPackageListRequestMessage request = new PagedPackageListRequestMessage(from, pageSize, packageSearchFilterEnum, text, orderBy, asc);
			IReply<List<ParInfo>> reply = this.packagePagedListRequester.sendRequest(this.xoaSiteConnectionSetting, request);
			// The list is returned exactly as the reply gives it, so callers must be ready for
			// whatever the remote side sends, including an empty list.
			return reply.get();
		} catch( CommunicationException cEx ) {
			IMessageCode messageCode = this.messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, cEx);
		} catch( InterruptedException iEx ) {
			IMessageCode messageCode = this.messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, iEx);
		} catch( TimeoutException tEx ) {
			IMessageCode messageCode = this.messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, tEx);
		}
	}

	@Override
	public ApplicationInfo getApplicationInfo(ApplicationIdentificator applicationIdentificator) throws RepositoryInfoRetrieverException {
		try {
			// The identifier is sent as given. What comes back for an unknown application depends
			// entirely on the remote side.
			IReply<ApplicationInfo> reply = this.applicationInfoRequester.sendRequest(this.xoaSiteConnectionSetting, applicationIdentificator);
			return reply.get();
		} catch (CommunicationException cEx) {
			IMessageCode messageCode = this.messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, cEx);
		} catch (InterruptedException iEx) {
			IMessageCode messageCode = this.messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, iEx);
		} catch (TimeoutException tEx) {
			IMessageCode messageCode = this.messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, tEx);
		}
	}

	@Override
	public InputStream getCentralPackageInputStream(final ApplicationIdentificator applicationIdentificator) throws RepositoryInfoRetrieverException {
		try {
			IReply<BinaryTransferMessage> reply = this.centralPackageInputStreamRequester.sendRequest(this.xoaSiteConnectionSetting, applicationIdentificator);
			// Only the stream is kept from the transfer message. A null reply would fail on the
			// next line with NullPointerException, outside the caught types.
			BinaryTransferMessage binaryTransferMessage = reply.get();
			return binaryTransferMessage.getBinaryInputStream();
		} catch ( CommunicationException cEx ) {
			IMessageCode messageCode = this.messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, cEx);
		} catch ( InterruptedException iEx ) {
			IMessageCode messageCode = this.messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, iEx);
		} catch ( TimeoutException tEx ) {
			IMessageCode messageCode = this.messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, tEx);
		}
	}

	@Override
	public InputStream getSitePackageInputStream(ApplicationIdentificator applicationIdentificator)	throws RepositoryInfoRetrieverException {
		try {
			// Follows the same flow as getCentralPackageInputStream, but goes through
			// sitePackageInputStreamRequester.
			IReply<BinaryTransferMessage> reply = this.sitePackageInputStreamRequester.sendRequest(this.xoaSiteConnectionSetting, applicationIdentificator);
			BinaryTransferMessage binaryTransferMessage = reply.get();
			return binaryTransferMessage.getBinaryInputStream();
		} catch ( CommunicationException cEx ) {
			// The same message key as the central stream is used, so the exception text alone does
			// not say which source failed.
			IMessageCode messageCode = this.messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, cEx);
		} catch ( InterruptedException iEx ) {
			IMessageCode messageCode = this.messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, iEx);
		} catch ( TimeoutException tEx ) {
			IMessageCode messageCode = this.messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, tEx);
		}		
	}

	@Override
	public ParInfo getInstallPackageInfo(ApplicationIdentificator applicationIdentificator) {
		return null;
	}

	/**
	 * Each getter and setter pair below exposes one injected collaborator. No setter checks for
	 * null, and a field left unset only fails when the method that uses it sends a request.
	 */
	public IRequester<Object, Integer> getPackageListSizeRequester() {
		return packageListSizeRequester;
	}

	/**
	 * Must be set before getPackageListSize is called, because the field has no default.
	 */
	public void setPackageListSizeRequester(IRequester<Object, Integer> packageListSizeRequester) {
		this.packageListSizeRequester = packageListSizeRequester;
	}

	public IRequester<PagedPackageListRequestMessage, List<ParInfo>> getPackagePagedListRequester() {
		return packagePagedListRequester;
	}

	/**
	 * Must be set before getPackagePagedList is called.
	 */
	public void setPackagePagedListRequester(IRequester<PagedPackageListRequestMessage, List<ParInfo>> packagePagedListRequester) {
		this.packagePagedListRequester = packagePagedListRequester;
	}

	public IRequester<ApplicationIdentificator, ApplicationInfo> getApplicationInfoRequester() {
		return applicationInfoRequester;
	}

	/**
	 * Must be set before getApplicationInfo is called.
	 */
	public void setApplicationInfoRequester(IRequester<ApplicationIdentificator, ApplicationInfo> applicationInfoRequester) {
		this.applicationInfoRequester = applicationInfoRequester;
	}

	public IRequester<ApplicationIdentificator, BinaryTransferMessage> getCentralPackageInputStreamRequester() {
		return centralPackageInputStreamRequester;
	}

	/**
	 * Must be set before getCentralPackageInputStream is called.
	 */
	public void setCentralPackageInputStreamRequester(IRequester<ApplicationIdentificator, BinaryTransferMessage> centralPackageInputStreamRequester) {
		this.centralPackageInputStreamRequester = centralPackageInputStreamRequester;
	}

	public IRequester<ApplicationIdentificator, BinaryTransferMessage> getSitePackageInputStreamRequester() {
		return sitePackageInputStreamRequester;
	}

	/**
	 * Must be set before getSitePackageInputStream is called.
	 */
	public void setSitePackageInputStreamRequester(IRequester<ApplicationIdentificator, BinaryTransferMessage> sitePackageInputStreamRequester) {
		this.sitePackageInputStreamRequester = sitePackageInputStreamRequester;
	}

	public IXoaSiteConnectionSetting getXoaSiteConnectionSetting() {
		return xoaSiteConnectionSetting;
	}

	/**
	 * Every request method reads this field, so it must be set before any query is made.
	 */
	public void setXoaSiteConnectionSetting(IXoaSiteConnectionSetting xoaSiteConnectionSetting) {
		this.xoaSiteConnectionSetting = xoaSiteConnectionSetting;
	}

	public IMessageCodeRetriever getMessageCodeRetriever() {
		return messageCodeRetriever;
	}

	/**
	 * Only the failure paths read this field. If it is left unset, a caught failure turns into a
	 * NullPointerException instead of a RepositoryInfoRetrieverException.
	 */
	public void setMessageCodeRetriever(IMessageCodeRetriever messageCodeRetriever) {
		this.messageCodeRetriever = messageCodeRetriever;
	}
}
