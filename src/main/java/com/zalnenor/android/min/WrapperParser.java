/*
 * Parses a VAST wrapper ad. After the base parse it records whether further wrappers may be
 * followed and stores the wrapper's VASTAdTagURI. A missing or blank URI becomes a no-fill that
 * carries the error tracking URLs.
 */
package com.zalnenor.android.min;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class WrapperParser extends VastParser {

  public static List<String> extractNames(Collection<TrackingItem> trackingItems) {
    return Query.copyOf(trackingItems).map(TrackingItem::getUrl).items;
  }

  @Override
  public String getRootPath() {
    return "//VAST/Ad[1]/Wrapper";
  }


  public final void resolveWrapperUrl(Document document, XPath xpath, AdData data)
      throws XPathExpressionException, NoFillException {
    String wrapperUri = null;

    NodeList uris = (NodeList) xpath.evaluate("//VAST/Ad[1]/Wrapper" + "/VASTAdTagURI",
        document, XPathConstants.NODESET);
    if (uris.getLength() > 0) {
      // Only the first VASTAdTagURI is used, with surrounding whitespace trimmed.
      wrapperUri = uris.item(0).getTextContent().trim();
    }

    // Error URLs are gathered from the already parsed data, or an empty list when there are none.
    List<String> trackingUrls = Optionals.mapOrElse(
        data.trackersByEvent.get(EventType.error),
        WrapperParser::extractNames,
        Collections.emptyList());

    if (wrapperUri == null || wrapperUri.length() == 0) {
      NoFillException ex = new NoFillException("wrapper without VASTAdTagURI");
      ex.trackingUrls.addAll(trackingUrls);
      throw ex;
    }
    data.vastAdTagUri = wrapperUri;
  }

  @Override
  public AdData parseAds(Document document, XPath xpath, AdData data) throws XPathExpressionException, NoFillException {
    AdData newAdData = super.parseAds(document, xpath, data);

    NodeList wrappers =
        ((NodeList) xpath.evaluate("//VAST/Ad[1]/Wrapper", document, XPathConstants.NODESET));
    // True when no Wrapper node is found; otherwise taken from the followAdditionalWrappers
    // attribute, with true passed as the fallback argument. The length check keeps item(0) from
    // being read on an empty list.
    newAdData.followAdditionalWrappers =
        wrappers.getLength() <= 0
            || TimeUtils.getBooleanAttribute(
                wrappers.item(0).getAttributes(), "followAdditionalWrappers", true);
    // Runs last and may throw, in which case no AdData is returned.
    resolveWrapperUrl(document, xpath, newAdData);
    return newAdData;
  }
}
