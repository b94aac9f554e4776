/*
 * Abstract base that adds no members of its own to ContactListHelper.
 */
package util.sequence;

import support.ContactListHelper;

public abstract class SequenceBase extends ContactListHelper {
}
