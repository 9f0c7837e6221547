package unnamed;

/** What an item's update is told about; nothing in the program sends one, so it carries nothing. */
public class Event {
}
