package com.hihonor.framework.network.grs.task;

/**
 * request method
 */
enum GrsRequestMethod {
    /**
     * POST
     */
    GRSPOST,

    /**
     * GET
     */
    GRSGET,

    /**
     * default
     */
    GRSDEFAULT
}
