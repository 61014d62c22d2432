/*
 * Parses response bodies that share a status, message and data envelope and returns only the data.
 * It throws instead of returning when the status is not 200 or the data is missing.
 */
package com.dalberix.smartcar.network.base;

import com.dalberix.smartcar.App;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;
import rxhttp.wrapper.utils.Converter;



/**
 * Listing List and PageList as wrappers lets this parser also return the data as a list or a page
 * of T.
 */
@Parser(name = "Response", wrappers = {List.class, PageList.class})
public class ResponseParser<T> extends AbstractParser<T> {
    
    public ResponseParser() {
        super();
    }
    
    public ResponseParser(Type type) {
        super(type);
    }
    
    @Override
    public T onParse(okhttp3.Response response) throws IOException {
        final Response<T> data = Converter.convert(response, ParameterizedTypeImpl.get(Response.class, mType));//获取data字段


        T t = data.getData();
        // For String results, null data falls back to the message, so endpoints that send only a
        // message still succeed.
        if (t == null && mType == String.class) {
            //当mType为String类型且data为空时，返回message
            t = (T) data.getMessage();
        }
        // A 401 shows the app's message dialog, and the check below still throws because 401 is
        // not 200.
        if (data.getStatus() == 401) {
            App.getInstance().showMessageDialog("");

        }

        // The status becomes the exception's code, which ErrorInfo reads back as its status.
        if (data.getStatus() != 200 || t == null) {    //code不等于200，说明数据不正确，抛出异常
            throw new ParseException(String.valueOf(data.getStatus()), data.getMessage(), response);
        }
        return t;   //最终获取到的data数据

    }


}
