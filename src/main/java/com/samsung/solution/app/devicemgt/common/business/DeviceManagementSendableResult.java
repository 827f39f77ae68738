package com.samsung.solution.app.devicemgt.common.business;

import com.samsung.solution.app.core.common.sopapi.adapters.http.MessageCodeImplementor;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.Result;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

/**
 * Holds a result with its failure details copied out as plain fields. R is the result enum type
 * and T the value type.
 */
public class DeviceManagementSendableResult<R, T> {
	/**
	 * The data holded by this result.
	 */
	private T value;

	/**
	 * Holds the failure cause error code.
	 */
	private DeviceManagementException.DeviceManagementExceptionCode failureCauseErrorCode;

	/**
	 * The message id for the failure cause.
	 */
	private String failureCauseMessageId;

	/**
	 * The enum of the result.
	 */
	private R result;

	/**
	 * The artifact provider id.
	 */
	private String providerId;

	/**
	 * The artifact service id.
	 */
	private String serviceId;

	/**
	 * The arguments needed to build message code (failure cause).
	 */
	private List<Object> arguments = new ArrayList<Object>();

	/**
	 * The failure cause message type.
	 */
	private MessageTypeEnum failureCauseMessageType;

	/**
	 * The failure cause message severity.
	 */
	private SeverityLevelEnum failureCauseMessageSeverity;

	/**
	 * The message code, null if not needed or initialized.
	 */
	private IMessageCode messageCode;

	/* To avoid use of empty constructor */
	@SuppressWarnings("unused")
	private DeviceManagementSendableResult() {
	}

	/**
	 * Creates the associated result.
	 *
	 * @param value
	 *            will be assigned to this.value
	 * @param resultEnum
	 *            will be assigned to this.result
	 * @param serviceId
	 *            will be assigned to this.serviceId
	 * @param providerId
	 *            will be assigned to this.providerId
	 */
	@SuppressWarnings("unchecked")
	public DeviceManagementSendableResult(final T value, final R resultEnum, final String serviceId, final String providerId) {
		this.value = value;
		this.result = resultEnum;
		this.serviceId = serviceId;
		this.providerId = providerId;
	}

	/**
	 * Creates the associated result.
	 *
	 * @param value
	 *            will be assigned to this.value
	 * @param resultEnum
	 *            will be assigned to this.result
	 * @param serviceId
	 *            will be assigned to this.serviceId
	 * @param providerId
	 *            will be assigned to this.providerId
	 * @param failureCause
	 *            if it is a {@link DeviceManagementException}, its error code
	 *            and message code details are stored in this result.
	 */
	@SuppressWarnings("unchecked")
	public DeviceManagementSendableResult(final T value, final R resultEnum, final String serviceId, final String providerId, final Exception failureCause) {
		// Only a DeviceManagementException contributes failure details; any other exception, or
		// null, leaves them null and arguments empty.
		this(value, resultEnum, serviceId, providerId);
		if (failureCause instanceof DeviceManagementException) {
			final DeviceManagementException dmFailureCause = (DeviceManagementException) failureCause;
			this.failureCauseErrorCode = dmFailureCause.getDeviceManagementExceptionCode();
			this.messageCode = dmFailureCause.getMessageCode();
			// With no message code, the id, severity and type stay null while the error code is
			// still set.
			if (null != this.messageCode) {
				if (this.messageCode instanceof MessageCodeImplementor) {
					// Shares the arguments list returned by the message code rather than keeping
					// the empty list created at construction.
					this.arguments = ((MessageCodeImplementor) (this.messageCode)).getArguments();
				}
				this.failureCauseMessageId = this.messageCode.getId();
				this.failureCauseMessageSeverity = this.messageCode.getSeverityLevel();
				this.failureCauseMessageType = this.messageCode.getType();
			}
		}
	}

	/**
	 * Creates the associated result.
	 *
	 * @param value
	 *            will be assigned to this.value
	 * @param resultEnum
	 *            will be assigned to this.result
	 * @param serviceId
	 *            will be assigned to this.serviceId
	 * @param providerId
	 *            will be assigned to this.providerId
	 * @param failureCauseExceptionCode
	 *            will be assigned to this.failureCauseErrorCode
	 */
	public DeviceManagementSendableResult(final T value, final R resultEnum, final String serviceId, final String providerId, final DeviceManagementException.DeviceManagementExceptionCode failureCauseExceptionCode) {
		// This constructor sets no message code, so message id, severity, type and arguments stay
		// at their defaults.
		this(value, resultEnum, serviceId, providerId);
		this.failureCauseErrorCode = failureCauseExceptionCode;
	}

	/**
	 * Creates the associated result.
	 *
	 * @param value
	 *            will be assigned to this.value
	 * @param result
	 *            source result
	 */
	public DeviceManagementSendableResult(final T value, final Result<R, T> result) {
		// The given value replaces the one held by the source result; all other fields come from
		// the source.
		this(value, result.getResult(), result.getServiceId(), result.getProviderId(), result.getFailureCause());
	}

	/**
	 * Creates the associated result.
	 *
	 * @param result
	 *            The result from which to create the sendable result.
	 */
	public DeviceManagementSendableResult(final Result<R, T> result) {
		this(result.getValue(), result.getResult(), result.getServiceId(), result.getProviderId(), result.getFailureCause());
	}

	/**
	 * @return this.value
	 */
	public T getValue() {
		return this.value;
	}

	/**
	 * @return this.failureCauseErrorCode
	 */
	public DeviceManagementException.DeviceManagementExceptionCode getFailureCauseErrorCode() {
		return this.failureCauseErrorCode;
	}

	/**
	 * @return this.failureCauseMessageId
	 */
	public String getFailureCauseMessageId() {
		return this.failureCauseMessageId;
	}

	/**
	 * @return this.result
	 */
	public R getResult() {
		return this.result;
	}

	/**
	 * @return this.providerId
	 */
	public String getProviderId() {
		return this.providerId;
	}

	/**
	 * @return this.serviceId
	 */
	public String getServiceId() {
		return this.serviceId;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses the same six fields as equals; message type, severity, arguments and message code
		// are left out of both, so results differing only there are equal.
		final int prime = 31;
		int result = 1;
		result = (prime * result) + ((this.failureCauseErrorCode == null) ? 0 : this.failureCauseErrorCode.hashCode());
		result = (prime * result) + ((this.failureCauseMessageId == null) ? 0 : this.failureCauseMessageId.hashCode());
		result = (prime * result) + ((this.providerId == null) ? 0 : this.providerId.hashCode());
		result = (prime * result) + ((this.result == null) ? 0 : this.result.hashCode());
		result = (prime * result) + ((this.serviceId == null) ? 0 : this.serviceId.hashCode());
		result = (prime * result) + ((this.value == null) ? 0 : this.value.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		final DeviceManagementSendableResult other = (DeviceManagementSendableResult) obj;
		// Error codes are compared by reference, which is enough for enum constants.
		if (this.failureCauseErrorCode != other.failureCauseErrorCode) {
			return false;
		}
		if (this.failureCauseMessageId == null) {
			if (other.failureCauseMessageId != null) {
				return false;
			}
		} else {
			if (!this.failureCauseMessageId.equals(other.failureCauseMessageId)) {
				return false;
			}
		}
		if (this.providerId == null) {
			if (other.providerId != null) {
				return false;
			}
		} else {
			if (!this.providerId.equals(other.providerId)) {
				return false;
			}
		}
		if (this.result == null) {
			if (other.result != null) {
				return false;
			}
		} else {
			if (!this.result.equals(other.result)) {
				return false;
			}
		}
		if (this.serviceId == null) {
			if (other.serviceId != null) {
				return false;
			}
		} else {
			if (!this.serviceId.equals(other.serviceId)) {
				return false;
			}
		}
		if (this.value == null) {
			if (other.value != null) {
				return false;
			}
		} else {
			if (!this.value.equals(other.value)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @return this.failureCauseMessageType
	 */
	public MessageTypeEnum getFailureCauseMessageType() {
		return this.failureCauseMessageType;
	}

	/**
	 * @return this.failureCauseMessageSeverity
	 */
	public SeverityLevelEnum getFailureCauseMessageSeverity() {
		return this.failureCauseMessageSeverity;
	}

	/**
	 * @return this.arguments
	 */
	public List<Object> getArguments() {
		return this.arguments;
	}

	/**
	 * @return this.messageCode
	 */
	public IMessageCode getMessageCode() {
		return this.messageCode;
	}

	/**
	 * Set this.messageCode
	 *
	 * @param messageCode
	 *            message code to set.
	 */
	public void setMessageCode(final IMessageCode messageCode) {
		// Replaces only the message code; the id, severity, type and arguments taken from an
		// earlier code are not updated.
		this.messageCode = messageCode;
	}

}
