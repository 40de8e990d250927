/*
 * A single call returns a UITitle for a title id, or fails with NeptuneException.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

/**
 * The work orders of a title.
 */
public interface ITitleActivityViewService {

    UITitle getTitleActivity(Long titleId) throws NeptuneException;
}
