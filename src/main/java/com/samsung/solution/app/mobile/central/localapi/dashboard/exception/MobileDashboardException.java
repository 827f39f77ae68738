package com.samsung.solution.app.mobile.central.localapi.dashboard.exception;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * This class is MobileException class that be thrown by Mobile Manager.
 *
 */
@SuppressWarnings({ "serial" })
public class MobileDashboardException extends AbstractBaseException
{
	// The class also carries @SuppressWarnings("serial"), but this explicit value still fixes the
	// serialized form, so changing it breaks deserialization of instances written earlier.
	private static final long serialVersionUID = 6849102019309997192L;

	/** MobileException code */
	private MobileDashboardExceptionCode mobileDashboardExceptionCode;
	/**
	 * The error code
	 */
	public enum MobileDashboardExceptionCode
	{

		/**
		 * Success
		 */
		Success("Successfully executed"),
		/**
		 * InvalidParameterValue
		 */
		InvalidParameterValue("Wrong or duplicated parameter"),
		
		/**
		 * Unknown exception occurred
		 */
		Unknown("Unknown exception occured. Please check message for more details");

		/**
		 * Set once by the constant's constructor and never reassigned, so each code keeps the text
		 * it was declared with.
		 */
		private String errorCodeDescription;

		private MobileDashboardExceptionCode(String errorCodeDescription)
		{
			this.errorCodeDescription = errorCodeDescription;
		}

		/**
		 * Gets the error code description.
		 *
		 * @return The error code description.
		 */
		public String getErrorCodeDescription()
		{
			return errorCodeDescription;
		}
	}


	/**
	 * mobileDashboardException.
	 */
	public MobileDashboardException(	IMessageCode messageCode,
								MobileDashboardExceptionCode mobileExceptionCode)
	{

		super(messageCode);
		// Stored as given with no null check, so getMobileExceptionCode returns null whenever a
		// caller passes null here.
		mobileDashboardExceptionCode = mobileExceptionCode;
	}


	/**
	 * mobileDashboardException with message to append.
	 * 
	 * @param message
	 *            message to append to message-code built message.
	 */
	public MobileDashboardException(	IMessageCode messageCode,
								MobileDashboardExceptionCode mobileExceptionCode,
								String message)
	{

		// The framework base receives the message ahead of the message code, which is the reverse
		// of this constructor's parameter order.
		super(message, messageCode);
		mobileDashboardExceptionCode = mobileExceptionCode;
	}


	/**
	 * mobileDashboardException with message to append.
	 * 
	 * @param message
	 *            message to append to message-code built message.
	 * @param cause
	 *            wrapped exception.
	 */
	public MobileDashboardException(	IMessageCode messageCode,
								MobileDashboardExceptionCode mobileExceptionCode,
								String message,
								Throwable cause)
	{

		// All four constructors hand only the message code, message and cause to the base class;
		// the dashboard code is kept solely in this class's own field.
		super(message, cause, messageCode);
		mobileDashboardExceptionCode = mobileExceptionCode;
	}


	/**
	 * mobileDashboardException with wrapped exception to append.
	 * 
	 * @param cause
	 *            wrapped exception.
	 */
	public MobileDashboardException(	IMessageCode messageCode,
								MobileDashboardExceptionCode mobileExceptionCode,
								Throwable cause)
	{

		super(cause, messageCode);
		mobileDashboardExceptionCode = mobileExceptionCode;
	}


	/**
	 * @return The mobileDashboardExceptionCode.
	 */
	public MobileDashboardExceptionCode getMobileExceptionCode() {
		// The getter name says "mobile" while the field says "dashboard", but both refer to the
		// same value passed to the constructor.
		return mobileDashboardExceptionCode;
	}

}
