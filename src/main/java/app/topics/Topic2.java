/*
 * Value type for one topic, identified by its topic code together with the taxonomy and model
 * versions it came from. Two topics are equal only when all three fields match. The hash and the
 * string form both draw on CommonUtils helpers.
 */
package app.topics;

import app.strings.CommonUtils;


public final class Topic2 {
    public final long taxonomyVersion;
    public final long modelVersion;

    public final int topicCode;

    public Topic2(long taxonomyVersion, long modelVersion, int topicCode) {
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
        this.topicCode = topicCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Topic2)) return false;
        Topic2 otherTopic = (Topic2) other;
        if (taxonomyVersion != otherTopic.taxonomyVersion) return false;
        if (modelVersion != otherTopic.modelVersion) return false;
        return topicCode == otherTopic.topicCode;
    }

    @Override
    public int hashCode() {
        // The topicCode hash is added to a CommonUtils combination of both version fields, so each
        // of the three fields feeds the hash.
        return Integer.hashCode(topicCode) + CommonUtils.hashCombine(Long.hashCode(taxonomyVersion) * 31, 31, modelVersion);
    }

    @Override
    public String toString() {
        // The builder holds the two version fields; the code and the closing brace are appended
        // after it.
        StringBuilder sb = new StringBuilder("TaxonomyVersion=").append(taxonomyVersion).append(", ModelVersion=")
                .append(modelVersion).append(", TopicCode=");
        return "Topic { ".concat(CommonUtils.appendLong(sb, topicCode, " }"));
    }
}
