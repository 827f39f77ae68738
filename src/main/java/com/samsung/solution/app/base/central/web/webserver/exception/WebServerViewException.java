/*
 * Checked exception for the web server view that carries a category code alongside the usual
 * message and cause. Each constructor passes its message or cause to Exception and stores the
 * code, which callers read back through getFileManagerExceptionCode.
 */
package com.samsung.solution.app.base.central.web.webserver.exception;

public class WebServerViewException extends Exception
{

   public enum WebServerViewExceptionCode
   {
      KeystoreException("Exception occured in Keystore. Please check message for more details"),
      WebserverException("Exception occured in Webserver. Please check message for more details"),

      Unknown("");

      /**
       * Fixed text for each constant, set once by the enum constructor and read through
       * getErrorCodeDescription.
       */
      private String errorCodeDescription;

      private WebServerViewExceptionCode(String errorCodeDescription_p)
      {
         errorCodeDescription = errorCodeDescription_p;
      }

      public String getErrorCodeDescription()
      {
         return errorCodeDescription;
      }

   }

   private static final long serialVersionUID = 1L;

   private WebServerViewExceptionCode webServerViewExceptionCode;

   /**
    * With only a code, the message and cause stay null, as in Exception's no-argument constructor.
    */
   public WebServerViewException(WebServerViewExceptionCode webServerViewExceptionCode)
   {
      this.webServerViewExceptionCode = webServerViewExceptionCode;
   }

   public WebServerViewException(WebServerViewExceptionCode webServerViewExceptionCode, String message)
   {
      super(message);
      this.webServerViewExceptionCode = webServerViewExceptionCode;
   }

   public WebServerViewException(WebServerViewExceptionCode webServerViewExceptionCode, String message, Throwable cause)
   {
      super(message, cause);
      this.webServerViewExceptionCode = webServerViewExceptionCode;
   }

   public WebServerViewException(WebServerViewExceptionCode webServerViewExceptionCode, Throwable cause)
   {
      super(cause);
      this.webServerViewExceptionCode = webServerViewExceptionCode;
   }

   /**
    * Returns the code given to the constructor; no constructor checks it for null.
    */
   public WebServerViewExceptionCode getFileManagerExceptionCode()
   {
      return webServerViewExceptionCode;
   }

}
