/*
 * Holder of the gift wall reply. giftList and data are declared non-null, while the profile
 * strings may be null and age is a plain Int.
 */
package com.torteren.secondmoveliveproject.bean

/** The gift wall reply: a user's profile fields and the gifts received. */
class PersonalDataGiftBean(val data: DataBean) {
    class DataBean(
        val giftList: List<GiftListBean>,
        val age: Int,
        val xueli: String?,
        val address: String?,
        val nianshouru: String?,
        val xingzuo: String?,
        val shengao: String?,
        val zhiye: String?,
        val accountNumber: String?
    ) {
        class GiftListBean(val picture: String?, val giftnum: Int)
    }
}
