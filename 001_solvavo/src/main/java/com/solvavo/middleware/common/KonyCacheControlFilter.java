/*
 * Adds one Cache-Control header, whose value comes from the filter's init parameter of the same
 * name, to every response before handing the request on down the chain.
 */
package com.solvavo.middleware.common;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

public class KonyCacheControlFilter implements Filter {

    /**
     * Static, so the value set by the latest init call is shared by every instance of this filter.
     */
    private static String cacheHeaderValue;
    
  public KonyCacheControlFilter(){
	  
  }

  public void init(FilterConfig filterConfig) throws ServletException {
    //retrieve the header value from the filter configuration
      cacheHeaderValue = filterConfig.getInitParameter("Cache-Control");
      System.out.println("headerName:Cache-Control   headerValue: "+cacheHeaderValue);
      
  }

  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
    throws IOException, ServletException {

      //add the header to the http response
      ((HttpServletResponse) response)
          .addHeader("Cache-Control", cacheHeaderValue);

    chain.doFilter(request, response);

  }

  public void destroy() {

  }
}
