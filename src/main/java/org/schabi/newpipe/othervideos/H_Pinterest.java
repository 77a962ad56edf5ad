package org.schabi.newpipe.othervideos;

/** Pinterest's downloader: a pin's page names its video as a Facebook post's does. */
public class H_Pinterest extends H_FacebookActivity {
}
