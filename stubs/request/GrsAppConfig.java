package request;

/**
 * Stand-in for the GRS SDK's app configuration; GrsTaskFactory only passes it along.
 */
public class GrsAppConfig {
}
