/*
 * Abstract Struts 2 action base that receives the request, response and session map through the
 * Aware setters and gives subclasses helpers over them. The session checks read the clientsession
 * and sessionUser keys from the session map. writeJson sends text straight to the response, and
 * getReturnFalse and doException produce a failure payload or the "error" result name. execute
 * returns null, so subclasses override it. The setters must have run before any helper that
 * touches request, response or session, or a NullPointerException follows.
 */
package com.dratatra.framework.action;

import com.opensymphony.xwork2.ActionSupport;
import com.dratatra.framework.common.constant.Constants;
import com.dratatra.framework.common.util.ReturnInfoUtil;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.interceptor.ServletResponseAware;
import org.apache.struts2.interceptor.SessionAware;

/**
 * 业务应用层系统主框架Action 入口函数
 * 验证客户端向服务器请求是否有效
 */
@SuppressWarnings({ "serial","unchecked", "rawtypes" })
public abstract class CoreBaseAction extends ActionSupport implements ServletRequestAware, ServletResponseAware,
        SessionAware {
	private static final long serialVersionUID = 1L;
    private static final Logger log = Logger.getLogger(CoreBaseAction.class);
    protected HttpServletRequest request;
    protected HttpServletResponse response;
    protected Map session;

    public CoreBaseAction() {
    }

    @Override
    public void validate() {
        super.validate();
    }

    public String execute() throws Exception {
        // A null result tells Struts to render no result, which suits actions that write their own
        // output through writeJson.
        return null;
    }

    /**
     * 验证请求session是否有效（当前始终视为有效）
     * 
     * @return
     */
    protected boolean validateSession(String sessionId) {
        //客户端请求的session
        String clentSession = (String) session.get(Constants.CLIENTSESSION);
        // A null or empty sessionId skips the comparison, and a mismatch with the stored value
        // also reaches a return of true.
        if (sessionId != null && !sessionId.isEmpty()) {
            if (sessionId.equals(clentSession)) {
                return true;
            }
            return true;
        }
        return true;
    }

    /**
     * 验证用户登录信息是否合法
     * 
     * @return
     */
    protected boolean validateSession() {
        // Only presence is checked: any non-null object under sessionUser counts as logged in,
        // whatever its type.
        Object user = getSessionUser();//sessionUser来自于Session的登录用户
        if (user == null) {
            return false;
        }
        return true;
    }

    protected Object getSessionUser() {
        return session.get(Constants.SESSION_USER);
    }

    protected void clearSessionUser() {
        session.remove(Constants.SESSION_USER);
    }

    /**
     * 返回数据 定义是返回JSON格式的数据
     * @param json
     * @throws IOException
     */
    protected void writeJson(String json) throws IOException {
        // The content type and charset are set before getWriter so that the writer encodes as
        // UTF-8.
        response.setContentType("text/html;charset=utf-8");
        response.getWriter().print(json);
        // Closing the writer commits the response, so nothing more can be written after this call.
        response.getWriter().close();
    }

    /**
     * 输出错误信息
     * @param messageInfo
     * @return
     * @throws Exception
     */
    protected String getReturnFalse(String messageInfo) throws Exception {
        // The message is passed unchanged, and ReturnInfoUtil decides the payload format.
        return ReturnInfoUtil.getFailReturnData(messageInfo);
    }
    
    /**
     * 捕获异常信息
     * @param ex
     * @return
     */
    protected String doException(Exception ex) {
        // Only the message is logged, and it may be null; the full trace goes to standard error.
        // The returned "error" must match a result name configured for the action.
        log.error(ex.getMessage());
        ex.printStackTrace();
        return "error";
    }

    // Struts calls these Aware setters before the action method runs, and every helper above
    // depends on the fields they fill.
    public void setServletRequest(HttpServletRequest request) {
        this.request = request;
    }

    public void setServletResponse(HttpServletResponse response) {
        this.response = response;
    }

    public void setSession(Map session) {
        this.session = session;
    }
    
    
}
