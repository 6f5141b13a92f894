package com.elrezo.qianfan.pkg.daolan.mod_tourguide.bean;

import com.elrezo.qianfan.pkg.model.ZhuTiContentsModel;

/**
 * One block of a spot summary {type, content}; the same record as ZhuTiContentsModel.ZtnrEntity.
 */
public class Summary extends ZhuTiContentsModel.ZtnrEntity {
}
