/*
 * Parses the linear creative of the first inline ad in a VAST document into AdData. parseAds first
 * lets the base parser fill the data. It then adds every MediaFile with non-blank text, along with
 * its type, size, bitrate and scaling flags, followed by the click-through url, duration, ad
 * serving id and universal ad ids of the first creative. These later steps work on the AdData
 * returned by the base parse. parseDuration reads the error trackers from that data, and a missing
 * Duration raises a VastParseException with code 101.
 */
package com.zalnenor.android.min;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VastLinearParser extends VastParser {
    /**
     * Turns the trackers into a list of their urls.
     */
    public static List extractCodes(final Collection<TrackingItem> trackers) {
        return Query.copyOf(trackers)
                .map(TrackingItem::getUrl)
                .items;
    }

    @Override
    public String getRootPath() {
        // Only the InLine of the first Ad element is parsed; later ads and wrappers are not read
        // here.
        return "//VAST/Ad[1]/InLine";
    }

    public final void parseClickThrough(
            final Document document,
            final XPath path,
            final AdData currentAdData
    ) throws XPathExpressionException {

        // The text under each ClickThrough element of the linear creative is handed to
        // setClickThroughUrl.
        collectTextNodes(
                document,
                path,
                getLinearPath() + "/VideoClicks/ClickThrough",
                currentAdData::setClickThroughUrl
        );
    }

    public final void parseDuration(
            final Document document,
            final XPath path,
            final AdData currentAdData
    ) {
        try {
            final NodeList nodeList = (NodeList) path.evaluate(
                    getLinearPath() + "/Duration",
                    document,
                    XPathConstants.NODESET
            );

            // These are the urls of the error trackers already on the data. Without error
            // trackers, an empty list is attached to the exceptions below.
            Collection errorTrackers = Optionals.mapOrElse(
                    (Collection<TrackingItem>) currentAdData.trackersByEvent.get(EventType.error),
                    VastLinearParser::extractCodes,
                    Collections.emptyList()
            );

            // A linear ad without a Duration element is rejected with code 101.
            if (nodeList.getLength() == 0) {
                VastParseException exception = new VastParseException("Linear is missing Duration element", null, 101);
                exception.trackingUrls.addAll(errorTrackers);
                throw exception;
            }
            final Node node = nodeList.item(0);
            final String content = node.getTextContent();
            if (content == null) {
                VastParseException exception = new VastParseException("Duration value is not set", null, 101);
                exception.trackingUrls.addAll(errorTrackers);
                throw exception;
            }
            // Only the first Duration element is read.
            currentAdData.duration = TimeUtils.parseTime(content);
        } catch (Throwable t) {
            // The catch covers everything, including the VastParseException above, and rethrows it
            // unchanged. The leading throw only tells the compiler that this path ends.
            throw sneakyThrow(t);
        }
    }

    @Override
    public AdData parseAds(
            final Document document,
            final XPath path,
            final AdData currentAdData
    ) throws XPathExpressionException, NoFillException {
        final AdData adData = super.parseAds(document, path, currentAdData);

        final NodeList nodeList = (NodeList) path.evaluate(
                getLinearPath() + "/MediaFiles/MediaFile",
                document,
                XPathConstants.NODESET
        );

        for (int i = 0; i < nodeList.getLength(); i++) {
            final Node node = nodeList.item(i);
            // The url text is trimmed, so a MediaFile whose text is blank is skipped.
            final String textContent = node.getTextContent().trim();
            if (textContent.length() > 0) {
                final NamedNodeMap attr = node.getAttributes();

                final String type = TimeUtils.getAttribute(attr, "type");
                final String widthString = TimeUtils.getAttribute(attr, "width");
                // Width, height and bitrate default to 0 when the attribute is missing or not an
                // integer. For example, "640" gives 640, while "640px" or "" gives 0.
                int width = 0;
                try {
                    if (widthString != null) {
                        width = Integer.parseInt(widthString);
                    }
                } catch (Exception e) {
                    // ignore
                }
                final String heightString = TimeUtils.getAttribute(attr, "height");
                int height = 0;
                try {
                    if (heightString != null) {
                        height = Integer.parseInt(heightString);
                    }
                } catch (Exception e) {
                    // ignore
                }
                final String bitrateString = TimeUtils.getAttribute(attr, "bitrate");
                int bitrate = 0;
                try {
                    if (bitrateString != null) {
                        bitrate = Integer.parseInt(bitrateString);
                    }
                } catch (Exception e) {
                    // ignore
                }

                // If the attributes are absent, scalable defaults to false and maintainAspectRatio
                // to true.
                boolean scalable = TimeUtils.getBooleanAttribute(attr, "scalable", false);
                boolean maintainAspectRatio = TimeUtils.getBooleanAttribute(attr, "maintainAspectRatio", true);

                final MediaFile candidate = new MediaFile(textContent, type, width, height, bitrate, scalable, maintainAspectRatio, false);
                adData.mediaFiles.add(candidate);
            }
        }

        parseClickThrough(document, path, adData);
        parseDuration(document, path, adData);

        final NodeList adServingIdNodeList = (NodeList) path.evaluate("//VAST/Ad[1]/InLine" + "/AdServingId", document,
                XPathConstants.NODESET);
        // Only the first AdServingId is used, and it is trimmed. If none is present, adServingId
        // is not touched.
        if (adServingIdNodeList.getLength() > 0) {
            final String content = adServingIdNodeList.item(0).getTextContent();
            if (content != null) {
                adData.adServingId = content.trim();
            }
        }

        final NodeList universalAdIdentifierNodeList = (NodeList) path.evaluate("//VAST/Ad[1]/InLine" + "/Creatives/Creative[1]" + "/UniversalAdId", document,
                XPathConstants.NODESET);
        // Every UniversalAdId of the first creative is added. A missing idRegistry attribute gives
        // whatever getAttribute returns for it.
        for (int i = 0; i < universalAdIdentifierNodeList.getLength(); i++) {
            final Node item = universalAdIdentifierNodeList.item(i);

            String registryLiteral = TimeUtils.getAttribute(item.getAttributes(), "idRegistry");
            final String content = item.getTextContent();
            String id = content == null ? null : content.trim();
            adData.universalAdIds.add(new Tracker(registryLiteral, id));
        }

        return adData;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked, so the throwable is thrown as it is.
        // Checked exceptions thereby escape methods that do not declare them.
        throw (T) thrown;
    }
}
