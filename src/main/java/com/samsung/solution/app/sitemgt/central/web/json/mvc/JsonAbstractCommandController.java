/*
 * Base for controllers that bind a request to a command, pass it to a subclass's typed handle(C)
 * and render the result with the view named JsonView. A returned value goes into the model under
 * "success". A MessageCodeException instead yields an "error" entry holding the serialized message
 * code, or "ServerError" when the exception carries none.
 */
package com.samsung.solution.app.sitemgt.central.web.json.mvc;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeException;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public abstract class JsonAbstractCommandController<C> extends AbstractCommandController {
	private static final String VIEW_JSON_VIEW = "JsonView";

	@Override
	protected ModelAndView handle(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception {
		ModelAndView mav = null;
		try {
			mav = new ModelAndView(VIEW_JSON_VIEW, "success", handle((C) command));
		} catch (MessageCodeException e) {
			IMessageCode messageCode = e.getMessageCode();
			String code = "ServerError";
			if (messageCode != null) {
				// The serialized bytes are decoded as UTF-8, for which "utf8" is an accepted
				// charset alias in Java.
				code = new String(messageCode.serialize(), "utf8");
			}
			mav = new ModelAndView(VIEW_JSON_VIEW, "error", code);
		}
		return mav;
	}

	protected abstract Object handle(C cmd) throws Exception;
}
