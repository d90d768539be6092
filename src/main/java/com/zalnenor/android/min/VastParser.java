/*
 * Extracts tracking data from a VAST XML document with XPath and adds it to the given AdData. A
 * subclass supplies getRootPath, and every expression is built from it. Parsing runs in this
 * order: Error URLs, tracking events of the first linear creative, click, impression and
 * viewability URLs, and the skip offset. Last come the verification vendors, whose location
 * depends on whether the VAST version is at least 4.1. The same AdData is filled and returned.
 */
package com.zalnenor.android.min;

import java.util.Arrays;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class VastParser {
    /**
     * Generate ad tracking data from XML input
     *
     * @param document XML document
     * @return Generated tracking data
     * @throws XPathExpressionException If XPath-expression is invalid
     */
    public AdData parseAds(final Document document, final XPath path, final AdData data) throws XPathExpressionException, NoFillException {
        //process error/Error
        final NodeList nlAdErrors = (NodeList) path.evaluate(getRootPath() + "/Error", document, XPathConstants.NODESET);
        // Each Error element with non-blank text becomes an error tracking event with no offset.
        for (int i = 0; i < nlAdErrors.getLength(); i++) {
            final Node node = nlAdErrors.item(i);
            final String value = node.getTextContent().trim();
            if (value.length() > 0) {
                data.addTrackingEvent(EventType.error, value, null);
            }
        }

        //process TrackingEvents/Tracking
        final NodeList nlTrackingRoot = (NodeList) path.evaluate(getLinearPath() + "/TrackingEvents/Tracking", document, XPathConstants.NODESET);
        // A Tracking node is kept only if its text is non-blank, it has attributes, and its event
        // attribute parses to a known EventType. Its offset attribute is passed as written, or
        // null when absent.
        for (int i = 0; i < nlTrackingRoot.getLength(); i++) {
            final Node node = nlTrackingRoot.item(i);
            final String value = node.getTextContent().trim();
            if (value.length() > 0) {
                //create event
                final NamedNodeMap attr = node.getAttributes();
                if (attr != null) {
                    final Node eventNode = attr.getNamedItem("event");
                    final Node offsetNode = attr.getNamedItem("offset");
                    final EventType eventType = eventNode == null ? null : EventType.parse(eventNode.getNodeValue());
                    final String offset = offsetNode == null ? null : offsetNode.getNodeValue();
                    if (eventType != null) {
                        data.addTrackingEvent(eventType, value, offset);
                    }
                }
            }
        }

        // These helpers append to the same AdData in this order, after the error and tracking
        // events above.
        parseVideoClicks(document, path, data);
        parseImpressions(document, path, data);
        parseViewable(document, path, data);
        parseNotViewable(document, path, data);

        final NodeList nlAdSkip = (NodeList) path.evaluate(getLinearPath(), document, XPathConstants.NODESET);
        // If several Linear nodes match, each overwrites skipOffset, so the last one wins. If none
        // match, skipOffset keeps whatever value it had.
        for (int i = 0; i < nlAdSkip.getLength(); i++) {
            final Node node = nlAdSkip.item(i);
            final NamedNodeMap attr = node.getAttributes();
            data.skipOffset = TimeUtils.getAttribute(attr, "skipoffset");
        }

        // compare the VAST version with 4.1, padding the shorter version with zeros
        int[] minVersion = Arrays.copyOf(new int[]{4, 1}, 2);
        // For example, version 4 is padded to {4,0}: 4-4=0, then 0-1=-1, so comparison is -1.
        // Version 4.2.1 pads the minimum to {4,1,0}: 4-4=0, then 2-1=1, so comparison is 1.
        // Version 4.1 leaves comparison at 0.
        int[] version = data.version.parts;
        if (version.length != minVersion.length) {
            if (version.length > minVersion.length) {
                minVersion = Arrays.copyOf(minVersion, version.length);
            } else {
                version = Arrays.copyOf(version, minVersion.length);
            }
        }
        int comparison = 0;
        for (int i = 0; i < version.length; i++) {
            comparison = version[i] - minVersion[i];
            if (comparison != 0) {
                break;
            }
        }

        // parse AdVerifications
        String adVerificationsPath;
        // A comparison of zero or more, meaning 4.1 or later, reads verifications directly under
        // the root; older versions read them from the AdVerifications extension.
        if (comparison >= 0) {
            adVerificationsPath = getRootPath() + "/AdVerifications/Verification";
        } else {
            adVerificationsPath = getRootPath() + "/Extensions/Extension[@type=\"AdVerifications\"]/AdVerifications/Verification";
        }

        final NodeList nlVerifications = (NodeList) path.evaluate(adVerificationsPath, document, XPathConstants.NODESET);

        // Each Verification that has a vendor becomes one TrackingGroup.
        for (int j = 0; j < nlVerifications.getLength(); j++) {
            final Node rootNode = nlVerifications.item(j);
            final NamedNodeMap attr = rootNode.getAttributes();
            final String vendor = TimeUtils.getAttribute(attr, "vendor");
            // A Verification without a vendor is skipped.
            if (vendor == null) {
                continue;
            }

            final TrackingGroup trackingGroup = new TrackingGroup(vendor);

            // The path is evaluated relative to the Verification node. Each resource needs
            // non-blank text and an apiFramework attribute. browserOptional is read with true as
            // its default.
            final NodeList nlJsRoot = (NodeList) path.evaluate("JavaScriptResource", rootNode, XPathConstants.NODESET);
            for (int i = 0; i < nlJsRoot.getLength(); i++) {
                final Node node = nlJsRoot.item(i);
                final String value = node.getTextContent().trim();
                if (value.length() > 0) {
                    final NamedNodeMap attributes = node.getAttributes();
                    final String apiFramework = TimeUtils.getAttribute(attributes, "apiFramework");
                    final boolean browserOptional = TimeUtils.getBooleanAttribute(attributes, "browserOptional", true);
                    if (apiFramework != null) {
                        final TrackingGroup.TrackingEntry trackingEntry = new TrackingGroup.TrackingEntry(value, apiFramework, browserOptional);
                        trackingGroup.trackers.add(trackingEntry);
                    }
                }
            }

            // A group with no usable JavaScriptResource is dropped entirely, and its tracking
            // events and parameters are never read.
            if (!trackingGroup.trackers.isEmpty()) {
                data.verifications.add(trackingGroup);
                final NodeList nlVerificationTrackingEvents = (NodeList) path.evaluate("TrackingEvents/Tracking", rootNode, XPathConstants.NODESET);
                for (int i = 0; i < nlVerificationTrackingEvents.getLength(); i++) {
                    final Node node = nlVerificationTrackingEvents.item(i);
                    final NamedNodeMap eventAttr = node.getAttributes();
                    final String eventName = TimeUtils.getAttribute(eventAttr, "event");

                    final EventType eventType = EventType.parse(eventName);
                    if (!EventType.verificationNotExecuted.equals(eventType)) {
                        // only verificationNotExecuted tracking events are kept
                        continue;
                    }

                    final String url = node.getTextContent().trim();
                    // Blank URLs are skipped. Kept events have no offset.
                    if (url.length() > 0) {
                        final TrackingEventData trackingEventData = new TrackingEventData(eventType, url, null);
                        trackingGroup.events.add(trackingEventData);
                    }
                }

                final NodeList nlVerificationTagRoot = (NodeList) path.evaluate("VerificationParameters", rootNode, XPathConstants.NODESET);
                // Only the first VerificationParameters element is used, and its text is trimmed.
                if (nlVerificationTagRoot.getLength() > 0) {
                    trackingGroup.tag = nlVerificationTagRoot.item(0).getTextContent().trim();
                }
            }
        }

        return data;
    }

    /**
     * Evaluates the expression against the whole document and passes each node's trimmed text to
     * action. Nodes whose text is empty after trimming are skipped.
     */
    public static void collectTextNodes(final Document document, final XPath path, final String expression, final EventSink<String> action) throws XPathExpressionException {
        final NodeList nodes = (NodeList) path.evaluate(expression, document, XPathConstants.NODESET);
        for (int j = 0; j < nodes.getLength(); j++) {
            final Node node = nodes.item(j);
            final String value = node.getTextContent().trim();
            if (value.length() > 0) {
                action.send(value);
            }
        }
    }

    /**
     * XPath prefix that locates the ad element. Every path used in this class starts with it.
     */
    public abstract String getRootPath();

    /**
     * Selects the Linear element of the first Creative, so tracking, clicks and skip offset come
     * only from that creative.
     */
    public String getLinearPath() {
        return getRootPath() + "/Creatives/Creative[1]/Linear";
    }

    /**
     * The four parse helpers are final and differ only in XPath and event type. Each one records
     * its URLs with no offset.
     */
    public final void parseVideoClicks(final Document document, final XPath path, final AdData data) throws XPathExpressionException {
        collectTextNodes(document, path, getLinearPath() + "/VideoClicks/ClickTracking", text -> data.addTrackingEvent(EventType.click, text, null));
    }

    public final void parseImpressions(final Document document, final XPath path, final AdData data) throws XPathExpressionException {
        collectTextNodes(document, path, getRootPath() + "/Impression", text -> data.addTrackingEvent(EventType.impression, text, null));
    }

    public final void parseNotViewable(final Document document, final XPath path, final AdData data) throws XPathExpressionException {
        collectTextNodes(document, path, getRootPath() + "/ViewableImpression/NotViewable", text -> data.addTrackingEvent(EventType.notViewable, text, null));
    }

    public final void parseViewable(final Document document, final XPath path, final AdData data) throws XPathExpressionException {
        collectTextNodes(document, path, getRootPath() + "/ViewableImpression/Viewable", text -> data.addTrackingEvent(EventType.viewable, text, null));
    }
}
