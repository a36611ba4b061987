/*
 * Loads the error-code table from the errorCode.xml asset with an Android pull parser, caches it
 * in the model obtained from ErrorCodeModelImpl, and answers lookups by code or text through
 * ParserUtil. It uses the same lazy singleton and cache pattern as the JSON utility: the asset is
 * parsed on the first lookup and again whenever the cached list is null or empty. Each errCode
 * element becomes one ErrCodeInfo whose fields come from its child elements.
 */
package org.fenratia.json.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.errorcode.ErrCodeInfo;
import org.fenratia.json.model.IErrorCodeModel;
import org.fenratia.json.model.impl.ErrorCodeModelImpl;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetXmlParserUtil {
	private IErrorCodeModel errorCodeModel;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile GetXmlParserUtil instance;

    private GetXmlParserUtil() {
        errorCodeModel = ErrorCodeModelImpl.getInstance();
    }

    public static GetXmlParserUtil getInstance() {
        if (instance == null) {
            synchronized (GetXmlParserUtil.class) {//同步锁
                if (instance == null) {
                    instance = new GetXmlParserUtil();
                }
            }
        }
        return instance;
    }

	private List<ErrCodeInfo> getErrorCodeList(Context context) {
        // Returns null once clearData has nulled the model, so an instance kept from before
        // clearData finds nothing.
        if (errorCodeModel == null) {
            return null;
        }
        List<ErrCodeInfo> errCodeInfoList = errorCodeModel.getErrorCodeData();
        if (errCodeInfoList == null || errCodeInfoList.size() <= 0) {
            // If the asset cannot be opened the parse returns null. The cache then stays empty and
            // the next lookup retries.
            errCodeInfoList = getAllXmlParserData(context);
            errorCodeModel.setErrorCodeData(errCodeInfoList);
        }
        return errCodeInfoList;
    }

	public ErrCodeInfo getErrorMessage(Context context, String reason) {
        return ParserUtil.getErrorCode(getErrorCodeList(context), reason);
    }

	public ErrCodeInfo getErrorMessage(Context context, int errorCode,int prefix) {
        return ParserUtil.getErrorCode(getErrorCodeList(context), errorCode, prefix);
    }

	private List<ErrCodeInfo> getAllXmlParserData(Context context) {
          // Created at START_DOCUMENT, so it stays null when the asset cannot be opened or the
          // parser fails before its first event.
          List<ErrCodeInfo> persons = null;
          InputStream inputStream = null;
          try {
              inputStream = context.getAssets().open("errorCode.xml");
              XmlPullParser parser = Xml.newPullParser();
              parser.setInput(inputStream, "UTF-8");
              // A freshly set parser reports START_DOCUMENT first, so the list exists before any
              // errCode element is handled.
              int eventType = parser.getEventType();
              ErrCodeInfo person = null;
              while (eventType != XmlPullParser.END_DOCUMENT) {
                  switch (eventType) {
                      case XmlPullParser.START_TAG:
                          String startTag = parser.getName();
                          // An errCode start tag begins a new entry. One that opens before the
                          // previous entry closed discards the unfinished entry.
                          if (!TextUtils.isEmpty(startTag) && "errCode".equals(startTag)) {
                              person = new ErrCodeInfo();
                          }
                          // Child tags seen while no errCode element is open are skipped, because
                          // person is null.
                          if (person != null) {
                              if ("accept".equals(startTag)) {
                                  // nextText reads the element's text and leaves the parser on
                                  // that element's end tag. The END_TAG case below therefore sees
                                  // only errCode and outer closing tags.
                                  person.setAccept(parser.nextText());
                              }
                              if ("code".equals(startTag)) {
                                  person.setCode(parser.nextText());
                              }
                              if ("description".equals(startTag)) {
                                  person.setDescription(parser.nextText());
                              }
                              if ("errorCode".equals(startTag)) {
                                  // Non-numeric errorCode or prefix text throws
                                  // NumberFormatException, which is caught below. Parsing ends
                                  // there and the entries completed so far are returned.
                                  person.setErrorCode(Integer.parseInt(parser.nextText()));
                              }
                              if ("message".equals(startTag)) {
                                  person.setMessage(parser.nextText());
                              }
							  if ("englishdec".equals(startTag)) {
								  person.setEnglishdec(parser.nextText());
							  }
                              if ("prefix".equals(startTag)) {
                                  person.setPrefix(Integer.parseInt(parser.nextText()));
                              }
                              if ("reason".equals(startTag)) {
                                  person.setReason(parser.nextText());
                              }
                          }
                          break;
                      case XmlPullParser.START_DOCUMENT:
                          if (persons == null) {
                              persons = new ArrayList<>();
                          }
                          break;
                      case XmlPullParser.END_TAG:
                          String endTag = parser.getName();
                          // An entry is added only when its errCode element closes, so a trailing
                          // unclosed element is not kept.
                          if ("errCode".equals(endTag) && person != null) {
                              persons.add(person);
                              person = null;
                          }
                          break;
                  }
                  eventType = parser.next();
              }
          } catch (XmlPullParserException e) {
              e.printStackTrace();
          } catch (Exception e) {
              e.printStackTrace();
          } finally {
              // Closed in finally so the asset stream is released even when parsing throws.
              if (inputStream != null) {
                  try {
                      inputStream.close();
                  } catch (IOException e) {
                      e.printStackTrace();
                  }
              }
          }
          return persons;
      }

    public void clearData() {
        if (errorCodeModel != null) {
            errorCodeModel.clearModelData();
        }
        errorCodeModel = null;
		// Clearing the static reference makes getInstance create a new object with a fresh model
		// on its next call.
		instance = null;
    }
}
