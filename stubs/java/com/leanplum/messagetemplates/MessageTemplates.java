package com.leanplum.messagetemplates;

/**
 * Stand-in for the Leanplum SDK's message templates: the base that a template's argument names
 * extend.
 */
public class MessageTemplates {
    private MessageTemplates() {
    }

    public static class Args {
    }
}
