/*
 * Parses a VAST DOM in a fixed order. The version check creates the AdData, document-level Error
 * URLs are added as error trackers, and a missing Ad raises a no-fill that carries those URLs. The
 * first Ad's Wrapper or InLine child then selects the parser that fills in the rest. Only the
 * first Ad element is inspected, and XPath expression failures surface as ServerErrorException.
 */
package com.zalnenor.android.min;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/** Checks the VAST version and picks the {@link VastParser} for a wrapper or an inline ad. */
public class VastDocumentParser implements EventMarker {

  public AdData parse(Document document)
      throws VastFormatException, UnsupportedVersionException, ServerErrorException, NoFillException {
    XPath xpath = XPathFactory.newInstance().newXPath();
    try {
      AdData data = parseVersion(document, xpath);
      // Collected before checkAdExists so a no-fill exception can carry these URLs; text is
      // trimmed and blank entries are skipped.
      NodeList errorUrls =
          (NodeList) xpath.evaluate("//VAST/Error", document, XPathConstants.NODESET);
      for (int i = 0; i < errorUrls.getLength(); i++) {
        String errorUrl = errorUrls.item(i).getTextContent().trim();
        if (errorUrl.length() > 0) {
          data.addTrackingEvent(EventType.error, errorUrl, null);
        }
      }

      checkAdExists(document, xpath, data);

      VastParser parser;
      // Wrapper is checked before InLine, so an Ad holding both is parsed as a wrapper.
      if (((NodeList) xpath.evaluate("//VAST/Ad[1]/Wrapper", document, XPathConstants.NODESET))
              .getLength()
          > 0) {
        parser = new WrapperParser();
      } else if (((NodeList)
                  xpath.evaluate("//VAST/Ad[1]/InLine", document, XPathConstants.NODESET))
              .getLength()
          > 0) {
        parser = new VastLinearParser();
      } else {
        throw new VastFormatException("This is no VAST Tag", null);
      }

      return parser.parseAds(document, xpath, data);

    } catch (XPathExpressionException e) {
      throw new ServerErrorException("Programming error: Invalid XPath!", e);
    }
  }

  public final void checkAdExists(Document document, XPath xpath, AdData data)
      throws XPathExpressionException, NoFillException {
    NodeList ads =
        ((NodeList) xpath.evaluate("//VAST/Ad[1]", document, XPathConstants.NODESET));
    if (ads.getLength() == 0) {
      NoFillException ex = new NoFillException("no Ad element found");
      ex.trackingUrls
          .addAll(
              Optionals.mapOrElse(
                  data.trackersByEvent.get(EventType.error),
                  VastDocumentParser::extractNames,
                  Collections.emptyList()));
      throw ex;
    }
  }

  public final AdData parseVersion(final Document document, final XPath xpath)
      throws UnsupportedVersionException, XPathExpressionException {
    String versionString = (String) xpath.evaluate("//VAST/@version", document);
    try {
      VastVersion version = new VastVersion(VastVersion.parse(versionString));
      // The minimum supported version is the single part 2; the shorter of the two arrays is
      // padded with zeros to the same length before comparing.
      int[] limit = new int[] {2};
      int[] versionParts = Arrays.copyOf(limit, 1);
      int[] testVersion = version.parts;
      if (testVersion.length != versionParts.length) {
        if (testVersion.length > versionParts.length) {
          versionParts = Arrays.copyOf(versionParts, testVersion.length);
        } else {
          testVersion = Arrays.copyOf(testVersion, versionParts.length);
        }
      }

      // Compares part by part and stops at the first difference, so only its sign matters: parts
      // [3, 0] give diff 1 and pass, [2] gives 0 and passes, and [1, 5] give -1 and are rejected.
      int diff = 0;
      for (int i = 0; i < testVersion.length; i++) {
        diff = testVersion[i] - versionParts[i];
        if (diff != 0) {
          break;
        }
      }
      if (diff < 0) {
        throw new UnsupportedVersionException(versionString);
      }
      return new AdData(version);
    } catch (NumberFormatException e) {
      throw new UnsupportedVersionException(versionString);
    }
  }

  /**
   * Keeps the tracking items' URLs in their original order.
   */
  public static List<String> extractNames(Collection<TrackingItem> trackingItems) {
    return Query.copyOf(trackingItems).map(TrackingItem::getUrl).items;
  }
}
